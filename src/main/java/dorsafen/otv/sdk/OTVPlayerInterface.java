package dorsafen.otv.sdk;

import androidx.annotation.Keep;

/** The SDK's player view type (OTVVideoView); callers reach the view through its own methods. */
@Keep
public interface OTVPlayerInterface {
}
