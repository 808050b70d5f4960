package dorsafen.otv.sdk;

import androidx.annotation.Keep;

@Keep
public final class R {
}
