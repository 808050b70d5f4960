package androidx.lifecycle.livedata.core.ktx;

import androidx.annotation.Keep;

@Keep
public final class R {
}
