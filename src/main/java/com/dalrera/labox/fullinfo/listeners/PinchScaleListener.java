/*
 * Pinch listener that keeps a running zoom factor: each scale step multiplies it by the detector's
 * per-step factor and then clamps it to the 0.1 to 5.0 range.
 */
package com.dalrera.labox.fullinfo.listeners;

import android.view.ScaleGestureDetector;

import androidx.annotation.Keep;

@Keep
public class PinchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    @Keep
    private float scaleFactor = 1f;
    @Keep
    private final float MIN_SCALE = 0.1f;
    @Keep
    private final float MAX_SCALE = 5.0f;
    @Keep
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        scaleFactor *= detector.getScaleFactor();
        // Clamping happens after the multiply, so 4.0 × 1.5 = 6.0 becomes 5.0, and 0.2 × 0.4 =
        // 0.08 becomes 0.1.
        scaleFactor = Math.max(MIN_SCALE, Math.min(scaleFactor, MAX_SCALE));
        // Returning true tells the detector this step was consumed, so its next getScaleFactor()
        // is measured from this event.
        return true;
    }

    @Keep
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return super.onScaleBegin(detector);
    }

    @Keep
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        super.onScaleEnd(detector);
    }
}
