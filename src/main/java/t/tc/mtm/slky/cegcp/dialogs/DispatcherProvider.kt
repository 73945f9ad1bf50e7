package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineDispatcher

interface DispatcherProvider {
    /**
     * Both defaults delegate to AppDispatchers, and implementers may override either one.
     */
    fun getDispatcher(): CoroutineDispatcher = AppDispatchers.mainDispatcher

    fun getBackgroundDispatcher(): CoroutineDispatcher = AppDispatchers.backgroundDispatcher
}
