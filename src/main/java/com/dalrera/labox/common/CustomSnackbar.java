package com.dalrera.labox.common;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alticeusa.alticeone.prod.R;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

/** The bar that tells the user that the app is used away from home, shown for a set time. */
@Keep
public class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {

    @Keep
    private CustomSnackbar(@NonNull ViewGroup parent, @NonNull TextView content) {
        super(parent, content, new ContentViewCallback() {
            @Override
            public void animateContentIn(int delay, int duration) {
            }

            @Override
            public void animateContentOut(int delay, int duration) {
            }
        });
    }

    /** A bar over parent with the away-from-home message, shown for durationMillis. */
    @Keep
    public static CustomSnackbar make(Context context, ViewGroup parent, int durationMillis) {
        TextView content = new TextView(context);
        content.setText(R.string.data_ooh_snackbar_message);
        content.setGravity(Gravity.CENTER);
        content.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        CustomSnackbar snackbar = new CustomSnackbar(parent, content);
        snackbar.setDuration(durationMillis);
        return snackbar;
    }
}
