package com.dalrera.labox.common.PinDialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

/**
 * The row of PIN boxes in the PIN dialog. Digits come from the dialog's own keypad through
 * sendKey; each box shows a dot once filled. When PIN_LENGTH digits are in, the listener gets the
 * PIN and the row empties for the next entry.
 */
@Keep
public class PinLayout extends LinearLayout {

    @Keep
    public static final int PIN_LENGTH = 4;
    @Keep
    private static final int COLOR_NORMAL = Color.DKGRAY;
    @Keep
    private static final int COLOR_ERROR = Color.RED;

    @Keep
    private final StringBuilder entry = new StringBuilder();
    @Keep
    private final TextView[] boxes = new TextView[PIN_LENGTH];
    @Keep
    private PinLayoutListener pinListener;

    @Keep
    public PinLayout(Context context) {
        this(context, null);
    }

    @Keep
    public PinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < PIN_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(24);
            box.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
            box.setTextColor(COLOR_NORMAL);
            box.setText("_");
            boxes[i] = box;
            addView(box);
        }
    }

    @Keep
    public interface PinLayoutListener {
        @Keep
        void onPinEntryComplete(String pin);

        @Keep
        void onPinClick();
    }

    @Keep
    public void setPinListener(PinLayoutListener listener) {
        pinListener = listener;
        setOnClickListener(v -> {
            if (pinListener != null) {
                pinListener.onPinClick();
            }
        });
    }

    /** Starts a new entry and keeps the system keyboard away (the dialog has its own keypad). */
    @Keep
    public void focus(Window window) {
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        entry.setLength(0);
        show(COLOR_NORMAL);
        requestFocus();
    }

    @Keep
    public void sendKey(String key) {
        if (key == null || key.length() != 1 || !Character.isDigit(key.charAt(0)) || entry.length() >= PIN_LENGTH) {
            return;
        }
        entry.append(key);
        show(COLOR_NORMAL);
        if (entry.length() == PIN_LENGTH) {
            String pin = entry.toString();
            entry.setLength(0);
            if (pinListener != null) {
                pinListener.onPinEntryComplete(pin);
            }
        }
    }

    @Keep
    public void delete() {
        if (entry.length() > 0) {
            entry.setLength(entry.length() - 1);
        }
        show(COLOR_NORMAL);
    }

    /** Shows a refused entry: the row empties and turns red until the next focus or key. */
    @Keep
    public void onError() {
        entry.setLength(0);
        show(COLOR_ERROR);
    }

    @Keep
    private void show(int color) {
        for (int i = 0; i < PIN_LENGTH; i++) {
            boxes[i].setText(i < entry.length() ? "\u2022" : "_");
            boxes[i].setTextColor(color);
        }
    }
}
