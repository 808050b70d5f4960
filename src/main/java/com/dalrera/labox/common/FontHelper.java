package com.dalrera.labox.common;

import android.widget.TextView;

import androidx.annotation.Keep;

/** Puts the app's font on a text view where its asset is there; else the view keeps its font. */
@Keep
final class FontHelper {

    private FontHelper() {
    }

    @Keep
    static void apply(TextView view, boolean regular) {
        if (view.isInEditMode()) {
            return;
        }
        try {
            view.setTypeface(regular ? LaboxFontProvider.getRegularTypeface(view.getContext())
                    : LaboxFontProvider.getSemiBoldTypeFace(view.getContext()));
        } catch (RuntimeException e) {
            // No font asset: the platform font stays.
        }
    }
}
