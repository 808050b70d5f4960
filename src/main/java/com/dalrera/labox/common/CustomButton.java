/*
 * A button that FontHelper gives the app font when it is built.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;

/** A button in the app's semi-bold font. */
@Keep
public class CustomButton extends AppCompatButton {

    @Keep
    public CustomButton(Context context) {
        this(context, null);
    }

    @Keep
    public CustomButton(Context context, AttributeSet attrs) {
        // The default style stays the platform button style, and the shorter constructors funnel
        // here so each path reaches FontHelper.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    @Keep
    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontHelper.apply(this, false);
    }
}
