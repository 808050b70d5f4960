/*
 * Tracks a cumulative pinch zoom: each scale event multiplies scaleFactor by the detector's step
 * for that event and clamps the product into the range MIN_SCALE to MAX_SCALE.
 */
package com.dalrera.labox.player.presentation.TouchListener;

import android.view.ScaleGestureDetector;

public class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private float scaleFactor = 1f;
    private final float MIN_SCALE ;
    private final float MAX_SCALE;

    public PinchScaleListener() {
        MIN_SCALE = 0.1f;
        MAX_SCALE = 5.0f;
    }
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleFactor *= detector.getScaleFactor();
        // The clamp keeps the value between 0.1 and 5.0; at 4.0, a step of 1.5 gives 6.0, which is
        // stored as 5.0.
        scaleFactor = Math.max(MIN_SCALE, Math.min(scaleFactor, MAX_SCALE));
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }
}
