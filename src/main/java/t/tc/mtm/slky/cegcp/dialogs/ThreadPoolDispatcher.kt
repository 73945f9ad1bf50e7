package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

object ThreadPoolDispatcher : CoroutineDispatcher() {
    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        // A limit at or above the pool size changes nothing, so this dispatcher is reused
        return if (parallelism >= maxPoolSize) this else super.limitedParallelism(parallelism)
    }

    /**
     * Every block goes to TaskScheduler with blockingTaskContext and false; the context argument
     * is ignored.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        TaskScheduler.dispatchTask(block, blockingTaskContext, false)
    }
}
