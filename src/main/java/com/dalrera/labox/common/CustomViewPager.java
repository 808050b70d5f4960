/*
 * A ViewPager whose swiping can be switched off. While paging is disabled, both touch handlers
 * return false, so drags neither move the pager nor get taken from its children. Page changes made
 * in code still work.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Keep;
import androidx.viewpager.widget.ViewPager;

@Keep
public class CustomViewPager extends ViewPager {
    @Keep
    private boolean enabled = true;

    @Keep
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @Keep
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    @Keep
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            return super.onInterceptTouchEvent(event);
        }

        // Returning false here leaves touch events with child views instead of the pager claiming
        // them for a swipe.
        return false;
    }

    @Keep
    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
