package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    /**
     * Both defaults delegate to DispatcherRegistry, and implementers may override either one.
     */
    fun getDispatcher(): CoroutineDispatcher = DispatcherRegistry.dispatcher()

    fun getBackgroundDispatcher(): CoroutineDispatcher = DispatcherRegistry.backgroundDispatcher()
}
