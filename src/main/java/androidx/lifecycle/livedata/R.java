package androidx.lifecycle.livedata;

import androidx.annotation.Keep;

@Keep
public final class R {
}
