/*
 * Dims a touched view to 70% opacity on press and restores full opacity on release or on any move.
 * It returns false, so the view's own touch and click handling still runs.
 */
package com.dalrera.labox.util;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

@Keep
class AlphaTouchListener implements View.OnTouchListener {
    @Keep
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.7f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.setAlpha(1f);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            v.setAlpha(1f);
        }

        return false;
    }
}
