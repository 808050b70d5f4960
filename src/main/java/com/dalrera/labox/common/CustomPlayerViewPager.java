/*
 * Extends ViewPager so that right-to-left finger drags never reach the pager's own handling, and
 * so that interception can be switched off entirely. Both touch handlers read and write the same
 * last x position and leftward flag, and reset the flag on each DOWN. Any exception thrown while
 * handling an event is logged, and the event is reported as not handled.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dalrera.labox.analytics.LCrashlyticsManager;
import com.orhanobut.logger.Logger;

public class CustomPlayerViewPager extends ViewPager {

    /**
     * X of the most recent event seen by either handler; each MOVE is compared against it.
     */
    float lastX_Position = 0;
    /**
     * True while the latest MOVE went leftward, meaning its x was smaller than the previous one.
     */
    boolean disableRtoLSwipe = false;
    /**
     * Set only through disablePaging; when true, onInterceptTouchEvent returns false before
     * anything else runs.
     */
    boolean disableRandLSwipe = false;

    public CustomPlayerViewPager(Context context) {
        super(context);
    }

    public CustomPlayerViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A new gesture starts unblocked, so a leftward drag from an earlier gesture
                    // cannot carry over.
                    lastX_Position = event.getX();
                    disableRtoLSwipe = false;
                    return super.onTouchEvent(event);

                case MotionEvent.ACTION_MOVE:
                    // Example: DOWN at x=300, then MOVE at x=280 gives 300 > 280, so the flag is
                    // set. A later MOVE at x=290 gives 280 > 290, which is false, so the flag is
                    // cleared and the pager handles the event again.
                    if (lastX_Position > event.getX()) {
                        disableRtoLSwipe = true;
                    } else {
                        disableRtoLSwipe = false;
                    }
                    lastX_Position = event.getX();
                    // falls through

                default:
                    // Reached after the MOVE fall-through and for UP, CANCEL and any other action.
                    // While the flag is set, returning false keeps the event from the superclass,
                    // and this includes an UP that follows a leftward move.
                    lastX_Position = event.getX();
                    if (disableRtoLSwipe) {
                        return false;
                    }
                    return super.onTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            // Both catch blocks act the same way: they log the exception and report the event as
            // unhandled.
            LCrashlyticsManager.logException(e);
            Logger.d("Exception in CustomPlayerViewPager: " + e.getMessage());
            return false;
        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);
            Logger.d("Exception in CustomPlayerViewPager: " + ex.getMessage());
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // With paging disabled the pager never intercepts, so touches go on to its children;
            // onTouchEvent does not check this flag.
            if (disableRandLSwipe) {
                return false;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX_Position = event.getX();
                    disableRtoLSwipe = false;
                    return super.onInterceptTouchEvent(event);

                case MotionEvent.ACTION_MOVE:
                    if (lastX_Position > event.getX()) {
                        disableRtoLSwipe = true;
                    } else {
                        disableRtoLSwipe = false;
                    }
                    lastX_Position = event.getX();
                    // falls through

                default:
                    lastX_Position = event.getX();
                    if (disableRtoLSwipe) {
                        return false;
                    }
                    return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            LCrashlyticsManager.logException(e);
            Logger.d("Exception in CustomPlayerViewPager: " + e.getMessage());
            return false;
        } catch (Exception ex) {
            LCrashlyticsManager.logException(ex);
            Logger.d("Exception in CustomPlayerViewPager: " + ex.getMessage());
            return false;
        }
    }


    /**
     * Passing true stops interception until false is passed again.
     */
    public void disablePaging(boolean disable) {
        disableRandLSwipe = disable;
    }

}
