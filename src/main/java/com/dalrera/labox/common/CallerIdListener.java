/*
 * Callbacks from caller ID rows to their host: one for row touch events and one for removing a row
 * view.
 */
package com.dalrera.labox.common;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

@Keep
public interface CallerIdListener {
    @Keep
    boolean onCallerIDTouchEvent(View childView, MotionEvent event, int position);
    @Keep
    void onRemoveCallerIDView(View view);


}
