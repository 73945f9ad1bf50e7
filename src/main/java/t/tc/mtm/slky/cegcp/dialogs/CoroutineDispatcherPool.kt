/*
 * A coroutine dispatcher that owns one CoroutineScheduler, built from the four constructor values
 * when the instance is created. Every Runnable it is given goes to that scheduler's i method,
 * either directly through O or with an explicit task mode and tail flag through dispatchTask.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.scheduling.CoroutineScheduler
import t.tc.mtm.slky.cegcp.dialogs.v07

internal open class CoroutineDispatcherPool(
    private val corePoolSize: Int,
    private val maxPoolSize: Int,
    private val idleWorkerKeepAliveNs: Long,
    private val schedulerName: String
) : ExecutorCoroutineDispatcher() {
    /**
     * Built during construction from the constructor values; the private setter means only this
     * class can reassign it.
     */
    var scheduler = createScheduler()
        private set

    override fun O(context: CoroutineContext, block: Runnable) {
        scheduler.i(block)
    }

    /**
     * Calling this again builds a new scheduler with the same settings, but the result is not
     * stored in scheduler.
     */
    fun createScheduler() =
        CoroutineScheduler(corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName)

    fun dispatchTask(block: Runnable, taskMode: v07, tailDispatch: Boolean) {
        scheduler.i(block, taskMode, tailDispatch)
    }
}
