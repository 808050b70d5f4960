package dorsafen.otv.upi;

import androidx.annotation.Keep;

/**
 * The factory class to create one instance of the UPI Player.
 */
@Keep
public class OTVUPIPlayerFactory {

}
