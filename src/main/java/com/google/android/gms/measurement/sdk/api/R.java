package com.google.android.gms.measurement.sdk.api;

import androidx.annotation.Keep;

@Keep
public final class R {

    @Keep
    private R() {

    }
}
