/*
 * Turns a touch's vertical position into scroll progress from 0 to 1, measured between the minimum
 * and maximum Y reported by a bounds provider. Subclasses supply the rest of the touch listener
 * and use this value to drive scrolling.
 */
package com.dalrera.labox.common.FastScroller;

import android.view.MotionEvent;

import androidx.annotation.Keep;

@Keep
public abstract class VerticalQuickScrollProgressListener implements ScrollProgressTouchListener {

    @Keep
    private final QuickScrollBoundsProvider mScrollBoundsProvider;

    @Keep
    public VerticalQuickScrollProgressListener(
            QuickScrollBoundsProvider scrollBoundsProvider) {
        mScrollBoundsProvider = scrollBoundsProvider;
    }

    @Override
    @Keep
    public float calculateScrollProgress(MotionEvent e) {

        final float y = e.getY();

        // The two checks clamp the result to 0..1. They also stop a division by zero: when the
        // bounds are equal, every y meets one of them.
        if (y <= mScrollBoundsProvider.getMinimumScrollY()) {
            return 0.0f;
        }
        if (y >= mScrollBoundsProvider.getMaximumScrollY()) {
            return 1.0f;
        }
        // Progress is measured from the minimum: with minimum 100, maximum
        // 400 and y 200 it returns about 0.33.
        final float minY = mScrollBoundsProvider.getMinimumScrollY();
        return (y - minY) / (mScrollBoundsProvider.getMaximumScrollY() - minY);
    }
}
