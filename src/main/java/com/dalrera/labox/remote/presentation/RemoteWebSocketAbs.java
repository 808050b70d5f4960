/*
 * Empty abstract base marked @Keep; it declares no members or behaviour.
 */
package com.dalrera.labox.remote.presentation;

import androidx.annotation.Keep;

@Keep
public abstract class RemoteWebSocketAbs {




}
