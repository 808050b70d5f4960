package androidx.lifecycle.viewmodel.ktx;

import androidx.annotation.Keep;

@Keep
public final class R {
}
