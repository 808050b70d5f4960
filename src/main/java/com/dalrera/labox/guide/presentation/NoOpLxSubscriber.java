/*
 * Supplies an LxSubscriber built with null for both constructor arguments whose next, error and
 * completion handlers all do nothing.
 */
package com.dalrera.labox.guide.presentation;

import android.app.Activity;

import androidx.annotation.Keep;

import com.dalrera.labox.common.subscribers.LxSubscriber;

@Keep
class NoOpLxSubscriber extends LxSubscriber {
    protected NoOpLxSubscriber() {
        super(null, null);
    }

    @Override
    protected void handleOnNext(Object o) {

    }

    @Override
    protected void handleError(Activity activity, Throwable t) {

    }

    @Override
    protected void handleOnCompleted() {

    }
}
