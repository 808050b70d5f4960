package com.dalrera.labox.common.FastScroller;

import android.view.MotionEvent;

import androidx.annotation.Keep;

/** Turns a touch on the scroll bar into a scroll progress from 0 (top) to 1 (bottom). */
@Keep
public interface ScrollProgressTouchListener {
    @Keep
    float calculateScrollProgress(MotionEvent e);
}
