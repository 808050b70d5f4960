package androidx.privacysandbox.ads.adservices.java;

import androidx.annotation.Keep;

@Keep
public final class R {
}
