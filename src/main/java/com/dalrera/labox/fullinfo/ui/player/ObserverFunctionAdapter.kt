/*
 * Wraps a lambda as a LiveData Observer. Equality and hash code follow the wrapped lambda, so two
 * adapters around the same lambda are equal and can stand in for each other in observer lookups.
 */
package com.dalrera.labox.fullinfo.ui.player

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverFunctionAdapter(private val watchObservers: (Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = watchObservers

    override fun onChanged(value: Any?) {
        watchObservers.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
