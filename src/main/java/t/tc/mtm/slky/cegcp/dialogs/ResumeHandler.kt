/*
 * Cancel handler that resumes the wrapped continuation with Unit, whatever the cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CancelHandler

import kotlin.coroutines.Continuation

internal class ResumeHandler(
	private val continuation: Continuation<Unit>,
) : CancelHandler {
	override fun invoke(cause: Throwable?) = handle(cause)
	
	fun handle(cause: Throwable?) {
		// The cause, null or not, is ignored.
		continuation.resumeWith(Result.success(Unit))
	}
}
