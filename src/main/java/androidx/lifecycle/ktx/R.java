package androidx.lifecycle.ktx;

import androidx.annotation.Keep;

@Keep
public final class R {
}
