/*
 * Draws a gray handle in a frame and links it to a RecyclerView both ways. The scroll listener,
 * which the caller must add to the RecyclerView through getOnScrollListener, moves the handle to
 * the list's scroll fraction. A touch on the frame becomes a progress, scrolls the list to the
 * matching position and moves the handle. Touches do nothing until setRecyclerView is called. When
 * an indicator is set and the adapter is a SectionTitleProvider, the indicator names the section
 * while the finger is down and hides on release or cancel.
 */
package com.dalrera.labox.common.FastScroller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical scroll bar whose handle can be dragged to jump through a long RecyclerView; while
 * dragging, a section indicator names the section of the target position.
 */
@Keep
public class VerticalRecyclerViewQuickScroller extends FrameLayout implements QuickScrollBoundsProvider {

    @Keep
    private final View handle;
    @Keep
    private RecyclerView recyclerView;
    @Keep
    private SectionTitleIndicator sectionIndicator;
    /**
     * Given this view as its bounds provider, so touches are measured between 0 and the view's
     * height.
     */
    @Keep
    private final ScrollProgressTouchListener progressListener = new VerticalQuickScrollProgressListener(this) {
    };

    @Keep
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            // The fraction is offset over scrollable range. With range 5000, extent 1000 and
            // offset 2000 it is 0.5. A list that fits on screen gives a range of 0 or less, so the
            // fraction stays 0 instead of dividing by zero.
            int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
            float progress = range <= 0 ? 0 : (float) rv.computeVerticalScrollOffset() / range;
            moveHandle(progress);
        }
    };

    @Keep
    public VerticalRecyclerViewQuickScroller(Context context) {
        this(context, null);
    }

    @Keep
    public VerticalRecyclerViewQuickScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handle = new View(context);
        handle.setBackgroundColor(Color.GRAY);
        // The handle is 6dp wide and 48dp high.
        addView(handle, new LayoutParams((int) (6 * density), (int) (48 * density)));
        setOnTouchListener((v, event) -> onScrollerTouch(event));
    }

    @Keep
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Keep
    public void setSectionIndicator(SectionTitleIndicator indicator) {
        this.sectionIndicator = indicator;
        if (indicator != null) {
            // Starts hidden; it appears only during a drag.
            indicator.setVisibility(INVISIBLE);
        }
    }

    @Keep
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    @Override
    @Keep
    public float getMinimumScrollY() {
        return 0;
    }

    @Override
    @Keep
    public float getMaximumScrollY() {
        return getHeight();
    }

    @Keep
    private boolean onScrollerTouch(MotionEvent event) {
        // Returning false leaves the touch unhandled while no list or adapter is attached.
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int action = event.getActionMasked();
        // Release or cancel only hides the indicator; the list stays where the drag left it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (sectionIndicator != null) {
                sectionIndicator.setVisibility(INVISIBLE);
            }
            return true;
        }
        float progress = progressListener.calculateScrollProgress(event);
        int count = recyclerView.getAdapter().getItemCount();
        // Progress scales to a position clamped to 0..count-1. With 40 items, 0.5 gives 20 and 1.0
        // gives 39. An empty adapter gives 0.
        int position = Math.max(0, Math.min(count - 1, (int) (progress * count)));
        recyclerView.scrollToPosition(position);
        moveHandle(progress);
        if (sectionIndicator != null && recyclerView.getAdapter() instanceof SectionTitleProvider) {
            sectionIndicator.setVisibility(VISIBLE);
            sectionIndicator.setSectionTitle(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
            // The indicator follows the same progress as the handle.
            sectionIndicator.setProgress(progress);
        }
        return true;
    }

    @Keep
    private void moveHandle(float progress) {
        // The handle's top runs from 0 to height minus handle height, so at progress 1 its bottom
        // meets the view's bottom. The max keeps it at 0 when the view is shorter than the handle.
        handle.setY(Math.max(0, (getHeight() - handle.getHeight()) * progress));
    }
}
