/*
 * Reports "fully drawn" at most once. runIfIdle calls reportFullyDrawn under lock only when
 * pendingCount is zero and nothing has been reported yet. markReported then sets reported and
 * drains pendingCallbacks, and isReported reads the flag under the same lock.
 */
package t.tc.mtm.slky.cegcp.dialogs

import java.util.concurrent.Executor

class FullyDrawnTracker(
    val executor: Executor,
    val reportFullyDrawn: () -> Unit
) {

    val lock = Any()
    val reportRunnable = Runnable { runIfIdle(this) }
    var pendingCount = 0
    var scheduled = false
    var reported = false
    val pendingCallbacks = mutableListOf<() -> Unit>()

    companion object {
        fun runIfIdle(reporter: FullyDrawnTracker) {
            synchronized(reporter.lock) {
                reporter.scheduled = false
                if (reporter.pendingCount == 0 && !reporter.reported) {
                    reporter.reportFullyDrawn.invoke()
                    // markReported takes the same lock again while runIfIdle still holds it, which
                    // JVM monitors allow.
                    reporter.markReported()
                }
            }
        }
    }

    fun markReported() {
        synchronized(lock) {
            reported = true
            // Callbacks run while the lock is held, and the list is cleared afterwards so each one
            // runs once.
            pendingCallbacks.forEach { it() }
            pendingCallbacks.clear()
        }
    }

    fun isReported(): Boolean {
        synchronized(lock) {
            return reported
        }
    }
}
