/*
 * A RecyclerView that decides for itself whether a touch move should start a scroll, so that
 * nested lists scrolling in the other direction keep their gestures. Down events record the
 * tracked pointer and its rounded start point. A move is passed to the parent logic only once the
 * offset along a scrollable axis passes the stored slop and is not outweighed by the other axis.
 * The slop comes from setScrollingTouchSlop, which must have run for the threshold to be
 * meaningful.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This class extends RecyclerView to override the behavior that block the horizontal/vertical scroll of the items inside the recylcerview
 */
@Keep
public class BetterRecyclerView extends RecyclerView {

    /**
     * Only assigned in setScrollingTouchSlop.
     */
    @Keep
    private int mTouchSlop;
    @Keep
    private int mInitialTouchX;
    @Keep
    private int mInitialTouchY;
    @Keep
    private int mScrollPointerId = -1;


    @Keep
    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @Keep
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Any other constant still reaches super but leaves mTouchSlop unchanged.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
    }



    @Keep
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mScrollPointerId = e.getPointerId(0);
                // Adding 0.5 before the int cast rounds a non-negative coordinate to the nearest
                // pixel, for example 12.6 becomes 13.
                mInitialTouchX = (int) (e.getX() + 0.5f);
                mInitialTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A newly added finger becomes the tracked pointer, and its position becomes the
                // new start point.
                mScrollPointerId = e.getPointerId(actionIndex);
                mInitialTouchX = (int) (e.getX(actionIndex) + 0.5f);
                mInitialTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(mScrollPointerId);
                // If the tracked pointer is no longer in this event, the move is not intercepted.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // Once a drag is under way, the parent logic keeps control of the gesture.
                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    return super.onInterceptTouchEvent(e);
                }

                final int dx = x - mInitialTouchX;
                final int dy = y - mInitialTouchY;
                // A layout manager must be set before any move arrives.
                boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = getLayoutManager().canScrollVertically();

                boolean startScroll = false;
                // For a horizontal-only list with slop 8, dx 20 and dy 30 fail the dominance test,
                // so a vertical child keeps the gesture. With dx 30 and dy 20, the list starts
                // scrolling.
                if (canScrollHorizontally && Math.abs(dx) > mTouchSlop &&
                        (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                    startScroll = true;
                }
                if (canScrollVertically && Math.abs(dy) > mTouchSlop &&
                        (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                    startScroll = true;
                }
                // super sees this move only when a scroll should start, because the &&
                // short-circuits.
                return startScroll && super.onInterceptTouchEvent(e);
            }

            default:
                return super.onInterceptTouchEvent(e);
        }
    }


}
