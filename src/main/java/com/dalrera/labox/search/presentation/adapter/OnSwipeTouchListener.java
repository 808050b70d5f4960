/*
 * Turns raw touch events on a view into swipe, tap and double-tap callbacks that a subclass
 * overrides. onTouch passes each MotionEvent to a GestureDetector driven by the inner
 * GestureListener, not by this class's own gesture overrides. getSlope sorts flings into one of
 * four directions, and each direction goes to its onSwipe method. A purely vertical upward scroll
 * also fires onSwipeTop, single taps go to onTouch() and double taps go to onTwiceTap.
 */
package com.dalrera.labox.search.presentation.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

// provides swipe gestures.
@Keep
public class OnSwipeTouchListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /**
     * Created once per listener, so the detector's gesture tracking, such as waiting for a second
     * tap, carries across the events of one attached view.
     */
    @Keep
    private final GestureDetector gestureDetector;

    @Keep
    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    @Keep
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result becomes the touch result. Because GestureListener.onDown returns
        // true, ACTION_DOWN is consumed and the view keeps delivering the rest of the gesture
        // here.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * The callback methods below are empty, so a subclass overrides only the ones it needs and the
     * others do nothing.
     */
    @Keep
    public void onSwipeRight() {
    }

    @Keep
    public void onSwipeLeft() {
    }

    @Keep
    public void onSwipeTop() {
    }

    @Keep
    public void onSwipeDown() {
    }

    @Keep
    public void onTwiceTap(MotionEvent event) {
    }

    @Keep
    public void onTouch() {
    }

    @Keep
    private int getSlope(float x1, float y1, float x2, float y2) {
        // Screen y grows downward, so y1 - y2 flips it to give an ordinary angle from -180 to 180
        // degrees. Example: from (100, 300) to (110, 100), atan2(200, 10) is about 87 degrees,
        // which counts as top.
        Double angle = Math.toDegrees(Math.atan2(y1 - y2, x2 - x1));
        if (angle > 45 && angle <= 135)
            // top
            return 1;
        // Boundaries are settled by the order of the checks: exactly 135 degrees was already taken
        // as top, and exactly -135 falls through to down.
        if (angle >= 135 && angle <= 180 || angle < -135 && angle >= -180)
            // left
            return 2;
        if (angle < -45 && angle >= -135)
            // down
            return 3;
        if (angle > -45 && angle <= 45)
            // right
            return 4;
        // Reached only at exactly -45 degrees, which no range includes; onFling then returns
        // false.
        return 0;
    }

    @Keep
    @Override
    public boolean onDoubleTap(MotionEvent event) {
        return true;
    }

    @Keep
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Keep
        private GestureListener() {
        }

        @Keep
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Keep
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Fires only for an upward move with no horizontal change, since a positive distanceY
            // means the finger moved up. It can fire several times during one drag.
            if (distanceY > 0 && distanceX == 0 && e2.getAction() == MotionEvent.ACTION_MOVE) {
                onSwipeTop();
            }
            return true;
        }

        @Keep
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            onTwiceTap(event);
            return true;
        }

        @Keep
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            onTouch();
            return true;
        }

        @Keep
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float x1 = 0;
            float y1 = 0;
            // A missing event leaves its point at (0, 0), so the direction is then measured from
            // or to the view's origin.
            if (e1 != null) {
                x1 = e1.getX();
                y1 = e1.getY();
            }
            float x2 = 0;
            float y2 = 0;
            if (e2 != null) {
                x2 = e2.getX();
                y2 = e2.getY();
            }

            switch (getSlope(x1, y1, x2, y2)) {
                case 1: //Top
                    OnSwipeTouchListener.this.onSwipeTop();
                    return true;
                case 2: //Left
                    OnSwipeTouchListener.this.onSwipeLeft();
                    return true;
                case 3: //Down
                    OnSwipeTouchListener.this.onSwipeDown();
                    return true;
                case 4: //Right
                    OnSwipeTouchListener.this.onSwipeRight();
                    return true;
                default:
                    return false;
            }
        }

    }
}
