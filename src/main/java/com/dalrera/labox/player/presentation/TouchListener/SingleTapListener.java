/*
 * Gesture callbacks that claim the down event and each single tap up, while fling and scroll keep
 * the base class behaviour.
 */
package com.dalrera.labox.player.presentation.TouchListener;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onDown(MotionEvent e) {

        // GestureDetector delivers the rest of a gesture, including the tap up, only when onDown
        // returns true.
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return true;
    }
}
