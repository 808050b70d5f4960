package androidx.lifecycle.process;

import androidx.annotation.Keep;

@Keep
public final class R {
}
