package t.tc.mtm.slky.cegcp.dialogs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.clevertap.android.sdk.inbox.CTInboxMessage

/**
 * View model of the notification centre, over the CleverTap inbox (through InboxManager): the
 * message list, the last updated message and the unread count.
 */
class HomeViewModelBase(private val inboxManager: InboxManager) : ViewModel() {

    val inboxListLiveData = MutableLiveData<List<CTInboxMessage>>()
    val inboxMessageLiveData = MutableLiveData<CTInboxMessage>()
    private val unreadCountLiveData = MutableLiveData<Int>()

    /** The number of unread inbox messages. */
    fun getItemCount(): LiveData<Int> = unreadCountLiveData

    /**
     * Deletes the messages dated before [deleteBefore] (inbox epoch seconds; null keeps all), then
     * loads the list and the unread count.
     */
    fun initializeInbox(deleteBefore: Long?) {
        refresh()
        if (deleteBefore != null) {
            val old = inboxListLiveData.value.orEmpty().filter { it.date < deleteBefore }
            if (old.isNotEmpty()) {
                old.forEach { inboxManager.deleteMessage(it.messageId) }
                refresh()
            }
        }
    }

    /** Marks every given message as read. */
    fun pushAllMessages(messages: ArrayList<CTInboxMessage>) {
        inboxManager.pushAllMessages(messages)
        refresh()
    }

    /** Reports a click on a message (by id, or by the message when the id is missing). */
    fun clickMessage(messageId: String?, message: CTInboxMessage?) {
        inboxManager.dispatchMessage(messageId, message)
        inboxManager.loadUnreadCount(unreadCountLiveData)
    }

    /** Marks the message read and publishes its updated state. */
    fun markMessageViewed(messageId: String) {
        inboxManager.sendMessageById(messageId)
        inboxManager.loadMessage(messageId, inboxMessageLiveData)
        inboxManager.loadUnreadCount(unreadCountLiveData)
    }

    /** Deletes the message and reloads the list. */
    fun dismissMessage(messageId: String) {
        inboxManager.deleteMessage(messageId)
        refresh()
    }

    private fun refresh() {
        inboxManager.loadInboxMessages(inboxListLiveData)
        inboxManager.loadUnreadCount(unreadCountLiveData)
    }
}
