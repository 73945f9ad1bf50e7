package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The DispatcherProvider the rider-tracking module registers: main for UI work (getDispatcher),
 * IO for network and Firestore work.
 */
class DispatcherProvider2 : DispatcherProvider {

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
