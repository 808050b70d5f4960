package androidx.lifecycle.livedata.core;

import androidx.annotation.Keep;

@Keep
public final class R {
}
