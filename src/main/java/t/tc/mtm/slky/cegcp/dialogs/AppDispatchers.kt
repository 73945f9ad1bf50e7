/*
 * Central holder of coroutine dispatchers: Default for CPU-bound work, IO for blocking work, and
 * Main for UI work.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineDispatcher

object AppDispatchers {
    @JvmStatic
    val primaryDispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Default
    val mainDispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.Main
    @JvmStatic
    val backgroundDispatcher: CoroutineDispatcher = kotlinx.coroutines.Dispatchers.IO
    /**
     * Returns Dispatchers.Main, read again on every access, typed as MainCoroutineDispatcher.
     */
    @JvmStatic
    val coroutineScope: kotlinx.coroutines.MainCoroutineDispatcher
        get() = kotlinx.coroutines.Dispatchers.Main
}
