/*
 * Lists three fonts, each holding an asset path that toString returns, so a constant prints as its
 * font file path.
 */
package com.dalrera.labox.global;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public enum FontTypeEnum {

    @Keep Opensans_Regular("fonts/OpenSans-Regular.ttf"),
    @Keep Opensans_Semibold("fonts/OpenSans-Semibold.ttf"),
    @Keep Opensans_Italic("fonts/OpenSans-SemiboldItalic.ttf");

    @Keep String value;

    @Keep
    FontTypeEnum(String value) {
        this.value = value;
    }

    @NonNull
    @Keep
    @Override
    public String toString() {
        return value;
    }
}
