/*
 * Wraps a plain (Throwable?) -> Unit lambda as a kotlinx.coroutines CancelHandler and hands each
 * cancellation cause to it unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.classSimpleName
import kotlinx.coroutines.hexAddress

import kotlinx.coroutines.CancelHandler

/**
 * Cancel handler that passes the cancellation cause on to [handler].
 */
class InvokeOnCancel(
    private val handler: (Throwable?) -> Unit
) : CancelHandler {
    override fun invoke(cause: Throwable?) = handler.invoke(cause)
    /**
     * The text names the lambda's class and this handler's hex address.
     */
    override fun toString() = "InvokeOnCancel[${handler.classSimpleName}@${hexAddress}]"
}
