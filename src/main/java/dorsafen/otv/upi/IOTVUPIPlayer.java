package dorsafen.otv.upi;

import androidx.annotation.Keep;

/**
 * The interface of UPI Player.
 */
@Keep
public interface IOTVUPIPlayer {

}
