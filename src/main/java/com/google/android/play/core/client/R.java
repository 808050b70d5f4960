package com.google.android.play.core.client;

import androidx.annotation.Keep;

@Keep
public final class R {

    @Keep
    public static final class style {

        @Keep
        public static final int Theme_PlayCore_Transparent = 0x7f14035b;
    }
}
