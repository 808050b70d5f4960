package com.dalrera.labox.data.remotewsmanager;

import androidx.annotation.Keep;

import okhttp3.Response;

/**
 * What a RemoteWSManager tells about its socket to the box. Each callback does nothing unless
 * overridden.
 */
@Keep
public abstract class RemoteWsStatusListener {

    @Keep
    public void onOpen(Response response) {
    }

    @Keep
    public void onMessage(String text) {
    }

    @Keep
    public void onClosing(int code, String reason) {
    }

    @Keep
    public void onClosed(int code, String reason) {
    }

    @Keep
    public void onFailure(Throwable t, Response response) {
    }
}
