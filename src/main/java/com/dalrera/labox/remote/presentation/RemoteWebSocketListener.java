/*
 * Empty interface marked @Keep that declares no callback methods.
 */
package com.dalrera.labox.remote.presentation;

import androidx.annotation.Keep;

@Keep
public interface RemoteWebSocketListener {

}
