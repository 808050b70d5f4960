package com.dalrera.labox.common.FastScroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

/**
 * The bubble beside the fast scroller that names the section being scrolled to; it follows the
 * scroller's handle.
 */
@Keep
public abstract class SectionTitleIndicator extends FrameLayout {

    @Keep
    private final TextView titleView;

    @Keep
    public SectionTitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows the section of the position being scrolled to. */
    @Keep
    public abstract void setSectionTitle(String title);

    @Keep
    protected void setTitleText(String text) {
        titleView.setText(text);
    }

    /** Moves the bubble to the scroll progress (0 top, 1 bottom) within its parent. */
    @Keep
    void setProgress(float progress) {
        if (getParent() instanceof android.view.View) {
            float range = ((android.view.View) getParent()).getHeight() - getHeight();
            setY(Math.max(0, range * progress));
        }
    }
}
