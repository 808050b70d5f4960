/*
 * Adapts a plain function to a LiveData Observer, so a lambda can be passed where an Observer is
 * required; each change is forwarded to the function.
 */
package com.dalrera.labox.fullinfo.ui.fullinfo

import androidx.annotation.Keep
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/*
Class to pass Lambda to method that takes Observer
 */
@Keep
private class FunctionalObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    @Keep
    override fun onChanged(value: Any?) = function(value)

    @Keep
    override fun getFunctionDelegate(): Function<*> = function

    @Keep
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    @Keep
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
