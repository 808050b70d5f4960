package androidx.lifecycle.viewmodel.savedstate;

import androidx.annotation.Keep;

@Keep
public final class R {
}
