package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A simple [CoroutineScope] implementation that provides an empty coroutine context.
 */
object EmptyContextScope : CoroutineScope {
    /**
     * Every access returns the same empty context, so the scope carries no Job and no dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = EmptyCoroutineContext
}
