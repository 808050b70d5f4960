/*
 * Wraps a failure that BaseCallable.call treats as a cancelled or outdated request.
 */
package com.dalrera.labox.http.base;

import androidx.annotation.Keep;

@Keep
public class TaskAbortException extends Exception {

    @Keep
    public TaskAbortException(final Throwable throwable) {
        super(throwable);
    }

}
