package com.dalrera.labox.common.FastScroller;

import androidx.annotation.Keep;

/** The top and bottom y of the scroll bar's track. */
@Keep
public interface QuickScrollBoundsProvider {
    @Keep
    float getMinimumScrollY();

    @Keep
    float getMaximumScrollY();
}
