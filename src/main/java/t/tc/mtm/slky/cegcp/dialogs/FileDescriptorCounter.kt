/*
 * Decides whether more hardware bitmaps may be allocated by counting the entries in /proc/self/fd
 * against a limit of 800. The count is redone only every 30 calls or after 30 seconds, and the
 * cached answer is returned in between.
 */
package t.tc.mtm.slky.cegcp.dialogs

import coil.util.Logger

import android.os.SystemClock
import java.io.File

object FileDescriptorCounter {
    private const val UNKNOWN_FD_COUNT_REFRESH_MAX_COUNT: Int = 30

    private const val UNLIKELY_TO_HAVE_MORE_FILE_USED_MS = 30_000

    private const val FD_LIMIT: Int = 800

    private val fdDirectory = File("/proc/self/fd")
    /**
     * Starts at the threshold so the very first canAllocate call counts descriptors at once.
     */
    private var callCount = UNKNOWN_FD_COUNT_REFRESH_MAX_COUNT
    private var lastCheckTime = SystemClock.uptimeMillis()
    private var allowed = true

    /**
     * Increments callCount as a side effect; after a reset to 0, the 31st call sees 30 and
     * triggers a recount.
     */
    fun shouldRecheck() = callCount++ >= UNKNOWN_FD_COUNT_REFRESH_MAX_COUNT ||
            SystemClock.uptimeMillis() > lastCheckTime + UNLIKELY_TO_HAVE_MORE_FILE_USED_MS

    @Synchronized
    fun canAllocate(logger: Logger?): Boolean {
        if (shouldRecheck()) {
            callCount = 0
            lastCheckTime = SystemClock.uptimeMillis()
            // A null directory listing counts as zero descriptors, which allows allocation.
            val num = (fdDirectory.list() ?: arrayOf()).size
            allowed = num < FD_LIMIT
            if (!allowed) {
                // Level 5 is Android's Log.WARN, so this logs only when the logger accepts
                // warnings.
                if (logger != null && logger.level <= 5) {
                    logger.log(
                        "FileDescriptorCounter",
                        5,
                        "Unable to allocate more hardware bitmaps. Number of used file descriptors: $num",
                        null
                    )
                }
            }
        }
        return allowed
    }
}
