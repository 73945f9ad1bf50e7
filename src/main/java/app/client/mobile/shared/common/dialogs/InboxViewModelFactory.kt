/*
 * The provider calls create with the class it wants. Only HomeViewModelBase or a supertype of it
 * is built, as a new instance each time, all sharing this factory's inbox manager.
 */
package app.client.mobile.shared.common.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModelBase
import t.tc.mtm.slky.cegcp.dialogs.InboxManager

/**
 * Builds the notification-centre view model around the given inbox manager.
 */
class InboxViewModelFactory(private val inboxManager: InboxManager) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for HomeViewModelBase and for any of its supertypes, so a request for
        // ViewModel also returns a HomeViewModelBase.
        if (modelClass.isAssignableFrom(HomeViewModelBase::class.java)) {
            return HomeViewModelBase(inboxManager) as T
        }
        // Any other class, such as an unrelated view model, ends here.
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
