/*
 * Declares a coroutine context element that installs per-thread state and later restores the
 * earlier state.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.CoroutineContext

internal interface ThreadContextElement<S> : CoroutineContext.Element {
    fun updateThreadContext(context : CoroutineContext): S
    fun restoreThreadContext(context : CoroutineContext, oldState : S)
}
