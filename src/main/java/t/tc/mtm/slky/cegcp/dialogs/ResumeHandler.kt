package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.Continuation

internal class ResumeHandler(
	private val continuation: Continuation<Unit>,
) : CancelHandler() {
	override fun invoke(cause: Throwable?) = handle(cause)
	
	/**
	 * The cause is ignored, so even a cancellation resumes with success.
	 */
	override fun handle(cause: Throwable?) {
		continuation.resumeWith(Result.success(Unit))
	}
}
