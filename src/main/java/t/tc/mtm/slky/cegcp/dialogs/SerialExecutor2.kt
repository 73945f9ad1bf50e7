/*
 * Runs submitted tasks one at a time, in submission order, on the wrapped executor. Each task is
 * wrapped so that, once it finishes or throws, the next queued task is handed to the executor.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor2(private val executor: Executor) : Executor {

    private val tasks = ArrayDeque<Runnable>()
    private var current: Runnable? = null
    private val lock = Any()

    fun scheduleNext() {
        synchronized(lock) {
            current = tasks.poll()
            current?.let { executor.execute(it) }
        }
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(
                Runnable {
                    try {
                        command.run()
                    } finally {
                        scheduleNext()
                    }
                }
            )
            // A new task starts the chain only when nothing is running; otherwise the running
            // task's finally block dequeues it.
            if (current == null) scheduleNext()
        }
    }
}
