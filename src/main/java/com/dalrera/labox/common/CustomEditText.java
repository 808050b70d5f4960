/*
 * A text field that FontHelper gives the app font when it is built.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatEditText;

/** A text field in the app's regular font. */
@Keep
public class CustomEditText extends AppCompatEditText {

    @Keep
    public CustomEditText(Context context) {
        this(context, null);
    }

    @Keep
    public CustomEditText(Context context, AttributeSet attrs) {
        // The default style stays the platform edit-text style, and the shorter constructors
        // funnel here so each path reaches FontHelper.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    @Keep
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontHelper.apply(this, true);
    }
}
