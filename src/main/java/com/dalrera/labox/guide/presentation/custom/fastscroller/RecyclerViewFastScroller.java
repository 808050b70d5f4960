package com.dalrera.labox.guide.presentation.custom.fastscroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.alticeusa.alticeone.prod.R;

/**
 * Maps the handle's y between handleMinY and handleMaxY to a channel number shown in the bubble,
 * and reports it through FastScrollbarListener.
 */
@Keep
public class RecyclerViewFastScroller extends RelativeLayout {
    @Keep
    private ScrollerAlphaAnim mScrollerAnim;

    @Keep
    private boolean layoutInited = false;
    @Keep
    private boolean firstLoading = true;

    //region members
    @Keep
    private FastScrollbarListener mBarListener;
    /**
     * True while a finger is down on the scroller. FastScrollTouchListener sets and clears it.
     */
    @Keep
    public boolean isActive = false;
    //endregion

    //region height and position-info members for the bubble&scrollbar
    @Keep
    private float handleMinY;
    @Keep
    private float handleMaxY;
    @Keep
    private float bubbleMinY;
    @Keep
    private float bubbleMaxY;
    @Keep
    private float lastBubbleY;
    //endregion

    @Keep
    private int maxChannelPosition;
    @Keep
    private int minChannelPosition;
    @Keep
    private int currentBubbleValue;
    //region views
    @Keep
    protected View mHandle;
    @Keep
    protected View mBar;
    @Keep
    protected TextView mBubble;
    @Keep
    protected LinearLayout llBubble;
    @Keep
    protected FrameLayout barContainer;
    //endregion

    @Keep
    private RecyclerViewFastScroller recyclerViewFastScroller;

    //region constructor

    @Keep
    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Keep
    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.guide_fast_scroller_layout, this, true);
        recyclerViewFastScroller = this;
        // Must run after inflate, because findViewById needs the inflated children.
        setUpFastScroll();
    }
    //endregion

    //region onLayout

    /**
     * Setting the scroller listener.
     * @param listener instance of the scroller listener.
     */
    @Keep
    public void setScrollerListener(FastScrollbarListener listener) {
        mBarListener = listener;
    }

    /**
     * Setting the max channel position.
     * @param min min channel position.
     * @param max max channel position.
     */
    @Keep
    public void setMaxChannelPosition(int min, int max) {
        minChannelPosition = min;
        maxChannelPosition = max;
    }

    /**
     * Sets min&max range of motion for the scrollbar & bubble.
     */
    @Keep
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The ranges are captured once, on the first layout; later size changes do not update
        // them. Example: handle y 10, bar height 500, handle height 40 gives handleMaxY 470; with
        // bubble y 0, bubbleMaxY is 460, keeping the bubble 10 above the handle.
        if (!layoutInited) {
            handleMinY = mHandle.getY();
            handleMaxY = mHandle.getY() + mBar.getHeight() - mHandle.getHeight();
            bubbleMinY = llBubble.getY();
            lastBubbleY = llBubble.getY();
            bubbleMaxY = handleMaxY - (handleMinY - bubbleMinY);
            updateBubbleText(0);
            // Set after updateBubbleText, so the next call, while firstLoading is still true,
            // shows 2 whatever y is and then clears firstLoading. A release before any move also
            // sends 2.
            currentBubbleValue = 2;
            layoutInited = true;
            new StringBuilder().append(" ........   ").append(handleMinY).append("     ").append(handleMaxY)
                    .append("     ").append(bubbleMinY).append("     ").append(bubbleMaxY);
        }
    }
    //endregion

    //region public methods

    /**
     * Get the scrolling progression of the scroller for the touched point.
     * @param event touch event of the scrollbar.
     * @return scrolling progression from 0.0 to 1.0.
     */
    @Keep
    public float getHandleScrollProgress(MotionEvent event) {
        float touchedPointY = event.getY();

        float percentOfActionBarHeightTouched;
        // Result is clamped to 0..1. Between the ends it is touch y over handleMaxY, e.g. 235 /
        // 470 = 0.5.
        if (touchedPointY <= handleMinY) {
            percentOfActionBarHeightTouched = 0;
        } else if (touchedPointY >= handleMaxY) {
            percentOfActionBarHeightTouched = 1;
        } else {
            percentOfActionBarHeightTouched = touchedPointY / handleMaxY;
        }

        return percentOfActionBarHeightTouched;
    }

    /**
     * Handle position for scrollbar & bubble.
     * @param event event of the handle(scrollbar).
     */
    @Keep
    public void moveHandleToPosition(MotionEvent event) {
        // Find handle position
        float y = getYPositionForHandle(getHandleScrollProgress(event));
        // updateBubbleText expects the offset from handleMinY, not the absolute y.
        updateBubbleText(y - handleMinY);
        updateScrollerByY(y);
    }

    /**
     * Bubble position based on the touch.
     * @param event event of the bubble.
     * @param pointerY Y position of the pointer when the drag started
     */
    @Keep
    public void updateBubblePosition(MotionEvent event, float pointerY) {
        // Find bubble position
        float y = lastBubbleY + event.getY() - pointerY;
        // Last committed position plus the drag delta, kept inside the handle's range. Example:
        // lastBubbleY 100, drag from 20 to 50 gives 130.
        y = Math.max(handleMinY, Math.min(y, handleMaxY));
        updateBubbleText(y - handleMinY);
        updateScrollerByY(y);
    }

    /**
     * Updates scrollbar & bubble position by y.
     * @param y y position.
     */
    @Keep
    private void updateScrollerByY(float y) {
        mHandle.setY(y);
        llBubble.setY(getYPositionForBubble(y));
        // Holds the handle's y, not the bubble's, because updateBubblePosition adds its drag delta
        // to it.
        lastBubbleY = y;
    }

    /**
     * Updates bubble text.
     * @param y y position.
     */
    @Keep
    private void updateBubbleText(float y) {
        // Offset scaled to the channel range, then floored to hundreds. Example: max 1000, range
        // 460, y 247 gives 536, then 500. Results at or below the minimum become the minimum.
        int channelPosition = (int) (y * maxChannelPosition / (handleMaxY - handleMinY));
        channelPosition = channelPosition / 100 * 100;
        channelPosition = channelPosition <= minChannelPosition ? minChannelPosition : channelPosition;
        // One-time override: the first update after layout shows 2.
        if (currentBubbleValue == 2 && firstLoading) {
            firstLoading = false;
            channelPosition = 2;
        }
        mBubble.setText(channelPosition + "");
        currentBubbleValue = channelPosition;
    }

    /**
     * update the scroller by channel position.
     * @param scrollPosition channel position selected.
     */
    @Keep
    public void updateScrollerByChannel(int scrollPosition) {
        // Inverse of updateBubbleText. maxChannelPosition must be set to a non-zero value first.
        // The handle lands on the exact position, while the bubble shows it floored to hundreds.
        float y = (handleMaxY - handleMinY) * scrollPosition / maxChannelPosition;
        scrollPosition = scrollPosition / 100 * 100;
        scrollPosition = scrollPosition <= minChannelPosition ? minChannelPosition : scrollPosition;
        mBubble.setText(scrollPosition + "");
        currentBubbleValue = scrollPosition;
        updateScrollerByY(y + handleMinY);
    }

    @Keep
    public void scrollRecyclerViewTo() {
        // setScrollerListener must have been called before any touch reaches the scroller.
        mBarListener.scrollListTo(currentBubbleValue);
    }

    @Keep
    public void stopScrollGrid() {
        mBarListener.stopScrollList();
    }
    //endregion

    //region support methods

    /**
     * Find the scrollbar's y-position for a percentage of how far the user has scrolled.
     * @param proportion Ratio from 0.0 - 1.0 (0% - 100%) that the user has scrolled in the recycler view.
     * @return scrollbar position based on the scrolling progression.
     */
    @Keep
    private float getYPositionForHandle(float proportion) {
        float y = handleMinY;
        float targetPos = handleMaxY;
        y = Math.max(y, Math.min(proportion * handleMaxY, targetPos));
        return y;
    }

    /**
     * Find bubble's y-position for the touched point.
     * @param y y position of the handle.
     * @return bubble position kept within its range of motion.
     */
    @Keep
    private float getYPositionForBubble(float y) {
        float bubblePos = bubbleMinY;
        float bubblePosMax = bubbleMaxY;
        // Keeps the bubble at the same vertical offset from the handle as at first layout, clamped
        // to its own range.
        float objectPos = y - (handleMinY - bubbleMinY);
        bubblePos = Math.max(bubblePos, Math.min(objectPos, bubblePosMax));
        return bubblePos;
    }

    /**
     * Sets up touch listeners for the scroll view.
     */
    @Keep
    public void setUpFastScroll() {
        mBar = findViewById(R.id.v_guide_scroll_bar);
        mHandle = findViewById(R.id.v_guide_scroller_handle);
        mBubble = findViewById(R.id.tv_guide_scroller_bubble);
        llBubble = findViewById(R.id.ll_guide_scroller_bubble);
        barContainer = findViewById(R.id.fl_guide_scrollbar_bg);
        // One listener serves all five views and dispatches by view id.
        FastScrollTouchListener touchListener = new FastScrollTouchListener(this);
        mBar.setOnTouchListener(touchListener);
        mHandle.setOnTouchListener(touchListener);
        mBubble.setOnTouchListener(touchListener);
        llBubble.setOnTouchListener(touchListener);
        barContainer.setOnTouchListener(touchListener);
        mScrollerAnim = new ScrollerAlphaAnim(this);
    }

    /**
     * Animates the scroller alpha to the given value.
     * @param alphaStart target alpha.
     */
    @Keep
    public void startAlphaAnimation(float alphaStart) {
        mScrollerAnim.animateTo(alphaStart);
    }

    @Keep
    public void stopAlphaAnimation(float alphaFrom) {
        mScrollerAnim.animateFrom(alphaFrom);
    }
    //endregion
}
