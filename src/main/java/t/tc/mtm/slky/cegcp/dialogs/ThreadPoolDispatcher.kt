/*
 * Coroutine dispatcher that hands every block to kotlinx.coroutines' internal DefaultScheduler.
 * The file-level suppressions are what let it reach those internal members. Limited views of it
 * come from the base class, except when the requested limit reaches the pool size.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.scheduling.MAX_POOL_SIZE
import kotlinx.coroutines.scheduling.DefaultScheduler

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object ThreadPoolDispatcher : CoroutineDispatcher() {
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Rejects limits below one with an exception before any view is built.
        parallelism.checkParallelism()
        // A limit at or above the pool size changes nothing, so this dispatcher is reused
        return if (parallelism >= MAX_POOL_SIZE) this else super.limitedParallelism(parallelism, null)
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        DefaultScheduler.dispatchWithContext(block, true, false)
    }
}
