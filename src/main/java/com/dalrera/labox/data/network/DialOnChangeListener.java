/*
 * Abstract callback base in which every method is an empty no-op, so a subclass overrides only the
 * events it handles and silently ignores the rest.
 */
package com.dalrera.labox.data.network;

import androidx.annotation.Keep;

import com.dalrera.labox.remote.model.DialServerEntity;

@Keep
public abstract class DialOnChangeListener {
    @Keep
    public void onMessageReceived(String message) {}
    @Keep
    public void onBoxesChanged() {}
    @Keep
    public void onWSConnectionFailed() {}
    @Keep
    public void onWSDisconnect() {}
    @Keep
    public void onDialFinished() {}
    @Keep
    public void onSocketConnected(DialServerEntity dialServerEntity) {}
}
