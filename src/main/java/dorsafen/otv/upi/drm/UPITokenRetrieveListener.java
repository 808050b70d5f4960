package dorsafen.otv.upi.drm;

import androidx.annotation.Keep;

/**
 *  A callback interface for retrieving a drm token
 */
@Keep
public interface UPITokenRetrieveListener {
}
