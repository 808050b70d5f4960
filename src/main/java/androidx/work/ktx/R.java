package androidx.work.ktx;

import androidx.annotation.Keep;

@Keep
public final class R {
}
