/*
 * Draws a centred row of outlined dots, one per page of the attached ViewPager, and a filled dot
 * over the current page. setViewPager registers the view as the pager's page change listener. Each
 * callback updates currentPage and pageOffset, redraws, then passes the event on to the optional
 * listener from setOnPageChangeListener. onDraw reads only those two fields, so with snap on the
 * filled dot moves only when a page is selected, and with snap off it slides between dots as the
 * pager scrolls.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot filled. With snap on, the
 * filled dot jumps from page to page instead of following the scroll.
 */
@Keep
public class CirclePageIndicator extends View implements PageIndicator {

    @Keep
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Keep
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Keep
    private ViewPager viewPager;
    @Keep
    private ViewPager.OnPageChangeListener listener;
    @Keep
    private int currentPage;
    @Keep
    private float pageOffset;
    @Keep
    private boolean snap;
    /**
     * Dot radius in pixels, 4dp, so a density of 2 gives 8px. The stroke is a quarter of it.
     */
    @Keep
    private final float radius;

    @Keep
    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    @Keep
    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * context.getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(radius / 4);
        strokePaint.setColor(0xFF9E9E9E);
    }

    @Keep
    public void setViewPager(ViewPager pager) {
        // The view unhooks from the old pager first, so that pager stops driving this view. The
        // new pager must not be null.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        invalidate();
    }

    @Keep
    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    @Keep
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Keep
    private int pageCount() {
        // Zero when there is no pager or no adapter, so onDraw draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    @Keep
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        // Each dot takes one diameter and each gap one radius. With r = 8 and 3 pages this is 48 +
        // 16 + 1 = 65 plus padding.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    @Keep
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        // Centres sit three radii apart: one diameter plus one radius of gap.
        float step = 3 * radius;
        // Centre of the first dot, with the row centred in the view. For width 100, r = 8 and 3
        // pages: (100 - 64) / 2 + 8 = 26, so the centres are 26, 50 and 74.
        float left = (getWidth() - (count * 2 * radius + (count - 1) * radius)) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + i * step, cy, radius, strokePaint);
        }
        float position = snap ? currentPage : currentPage + pageOffset;
        // The filled dot is drawn after the outlines so it sits on top. With currentPage 1 and
        // offset 0.5 and no snap, its centre is at 26 + 1.5 * 24 = 62.
        canvas.drawCircle(left + position * step, cy, radius, fillPaint);
    }

    @Override
    @Keep
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While snapping, only onPageSelected changes currentPage. The offset is still stored but
        // onDraw ignores it.
        currentPage = snap ? currentPage : position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    @Keep
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    @Keep
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
