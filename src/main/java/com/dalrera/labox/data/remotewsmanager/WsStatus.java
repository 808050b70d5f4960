package com.dalrera.labox.data.remotewsmanager;

import androidx.annotation.Keep;

@Keep
public class WsStatus {
    @Keep
    class CODE {
    }

    @Keep
    class TIP {
    }
}
