/*
 * Defines connection-state codes as int constants in the nested CODE class: DISCONNECTED is -1,
 * CONNECTING 0, CONNECTED 1 and RECONNECT 2. The TIP class holds nothing.
 */
package com.dalrera.labox.data.remotewsmanager;

import androidx.annotation.Keep;

@Keep
public class WsStatus {
    @Keep
    class CODE {
        @Keep
        static final int CONNECTED = 1;
        @Keep
        static final int CONNECTING = 0;
        @Keep
        static final int RECONNECT = 2;
        @Keep
        static final int DISCONNECTED = -1;
    }

    @Keep
    class TIP {
    }
}
