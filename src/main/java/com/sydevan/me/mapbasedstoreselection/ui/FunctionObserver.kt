/*
 * Wraps a plain function as an EventObserver, so each changed value goes straight to that
 * function.
 */
package com.sydevan.me.mapbasedstoreselection.ui

import kotlin.jvm.internal.FunctionAdapter
import t.tc.mtm.slky.cegcp.dialogs.EventObserver

/**
 * Observer that forwards every change to the wrapped function.
 */
class FunctionObserver<T>(val function: (T) -> Unit) :
    EventObserver<T>, FunctionAdapter {

    override fun onChanged(resultData: T) {
        this.function.invoke(resultData)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Any EventObserver that is also a FunctionAdapter with an equal delegate counts as equal, and
     * hashCode uses the same delegate, so equal observers hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is EventObserver<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
