/*
 * Declares the subscribe and unsubscribe pair for presenter types.
 */
package com.dalrera.labox.global;

import androidx.annotation.Keep;

@Keep
public interface BasePresenter {

    @Keep
    void subscribe();

    @Keep
    void unsubscribe();
}
