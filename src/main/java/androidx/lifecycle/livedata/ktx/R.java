package androidx.lifecycle.livedata.ktx;

import androidx.annotation.Keep;

@Keep
public final class R {
}
