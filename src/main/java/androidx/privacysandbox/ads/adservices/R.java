package androidx.privacysandbox.ads.adservices;

import androidx.annotation.Keep;

@Keep
public final class R {
}
