package androidx.savedstate.ktx;

import androidx.annotation.Keep;

@Keep
public final class R {
}
