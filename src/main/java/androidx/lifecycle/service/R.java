package androidx.lifecycle.service;

import androidx.annotation.Keep;

@Keep
public final class R {
}
