/*
 * A continuation with an empty context that ignores every result it is resumed with, whether
 * success or failure.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal object EmptyContinuation : Continuation<Any> {
  override val context: CoroutineContext = EmptyCoroutineContext
  override fun resumeWith(result: Result<Any>) = Unit
}
