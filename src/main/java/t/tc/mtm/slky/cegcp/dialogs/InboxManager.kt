package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inbox.CTInboxMessage

/**
 * Every call does nothing when cleverTapApi is null, including the LiveData loaders.
 */
class InboxManager(private val cleverTapApi: CleverTapAPI?) {

    fun pushAllMessages(inboxList: ArrayList<CTInboxMessage>) {
        for (message in inboxList) sendMessage(message)
    }

    fun dispatchMessage(messageId: String? , message: CTInboxMessage?) {
        // A non-null id wins; the message is used only when the id is null, and both null does
        // nothing.
        messageId?.let { sendMessageById(it) } ?: message?.let { sendMessage(it) }
    }

    fun sendMessage(message: CTInboxMessage) {
        cleverTapApi?.o(message)
    }

    fun sendMessageById(messageId: String) {
        cleverTapApi?.p(messageId)
    }

    fun onTimestamp(timestamp: Long?) {}

    fun loadInboxMessages(appInboxListLiveData: MutableLiveData<List<CTInboxMessage>>) {
        // The LiveData keeps its old value when no list comes back.
        getInboxMessages()?.let { appInboxListLiveData.q(it) }
    }

    fun getInboxMessages() = cleverTapApi?.t()

    fun loadMessage(messageId: String, appInboxMessageLiveData: MutableLiveData<CTInboxMessage>) {
        cleverTapApi?.F(messageId)?.let { appInboxMessageLiveData.q(it) }
    }

    fun loadUnreadCount(liveData: MutableLiveData<Int>) = cleverTapApi?.let { liveData.q(it.G()) }

    fun deleteMessage(messageId: String) { cleverTapApi?.V(messageId) }
}
