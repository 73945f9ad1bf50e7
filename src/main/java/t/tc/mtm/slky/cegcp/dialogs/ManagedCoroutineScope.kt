/*
 * Coroutine scope that closes like a resource; close cancels the context's Job, which a
 * scope-built instance shares with its source.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

import kotlin.coroutines.CoroutineContext

class ManagedCoroutineScope(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {
    constructor(coroutineScope: CoroutineScope) : this(coroutineScope.coroutineContext)

    override fun close() {
        coroutineContext.cancel()
    }
}
