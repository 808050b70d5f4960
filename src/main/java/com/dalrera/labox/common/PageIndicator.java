package com.dalrera.labox.common;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views number and the
 * current visible view.
 */
@Keep
public interface PageIndicator extends ViewPager.OnPageChangeListener {}
