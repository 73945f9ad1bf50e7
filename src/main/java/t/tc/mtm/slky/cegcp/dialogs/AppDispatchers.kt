package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineDispatcher

object AppDispatchers {
    @JvmStatic
    val primaryDispatcher: CoroutineDispatcher = PrimaryScheduler.instance
    val mainDispatcher: CoroutineDispatcher = kotlinx.coroutines.n.c
    @JvmStatic
    val backgroundDispatcher: CoroutineDispatcher = BackgroundScheduler.instance
    @JvmStatic
    val coroutineScope: UiDispatcher
        get() = UiDispatcherHolder.dispatcher
}
