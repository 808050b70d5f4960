/*
 * Builds a horizontal, clickable row of a check box and a text view. Callers fill the text through
 * getTextView and set the state only through check and uncheck. The box itself takes no clicks or
 * focus.
 */
package com.dalrera.labox.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

/** A filter choice of the channel guide: a check mark and its text, checked or not. */
@Keep
public class CustomFilterSelectableText extends LinearLayout {

    @Keep
    private final CheckBox checkBox;
    @Keep
    private final TextView textView;

    @Keep
    public CustomFilterSelectableText(Context context) {
        this(context, null);
    }

    @Keep
    public CustomFilterSelectableText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        checkBox = new CheckBox(context);
        // Taps then land on the clickable row rather than toggling the box, so its state changes
        // only through check and uncheck.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        textView = new TextView(context);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 gives the text all the width left after the box.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Keep
    public TextView getTextView() {
        return textView;
    }

    @Keep
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Keep
    public void check() {
        checkBox.setChecked(true);
    }

    @Keep
    public void uncheck() {
        checkBox.setChecked(false);
    }
}
