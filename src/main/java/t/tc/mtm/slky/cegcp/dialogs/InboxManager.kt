/*
 * Uses a nullable CleverTap client to mark inbox messages read or delete them, and to push the
 * message list, single messages and the unread count into LiveData. When the client is null, every
 * one of these calls does nothing.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.lifecycle.MutableLiveData
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.inbox.CTInboxMessage

class InboxManager(private val cleverTapApi: CleverTapAPI?) {

    fun pushAllMessages(inboxList: ArrayList<CTInboxMessage>) {
        for (message in inboxList) sendMessage(message)
    }

    fun dispatchMessage(messageId: String? , message: CTInboxMessage?) {
        // A non-null id always wins, because sendMessageById returns Unit rather than null. The
        // message object is used only when the id is null, and nothing happens if both are null.
        messageId?.let { sendMessageById(it) } ?: message?.let { sendMessage(it) }
    }

    fun sendMessage(message: CTInboxMessage) {
        cleverTapApi?.markReadInboxMessage(message)
    }

    fun sendMessageById(messageId: String) {
        cleverTapApi?.markReadInboxMessage(messageId)
    }

    fun onTimestamp(timestamp: Long?) {}

    fun loadInboxMessages(appInboxListLiveData: MutableLiveData<List<CTInboxMessage>>) {
        // LiveData.setValue must run on the main thread. A null list leaves the LiveData
        // unchanged.
        getInboxMessages()?.let { appInboxListLiveData.setValue(it) }
    }

    fun getInboxMessages() = cleverTapApi?.allInboxMessages

    fun loadMessage(messageId: String, appInboxMessageLiveData: MutableLiveData<CTInboxMessage>) {
        // An unknown id, or a missing client, leaves the LiveData untouched rather than setting
        // null.
        cleverTapApi?.getInboxMessageForId(messageId)?.let { appInboxMessageLiveData.setValue(it) }
    }

    fun loadUnreadCount(liveData: MutableLiveData<Int>) = cleverTapApi?.let { liveData.setValue(it.inboxMessageUnreadCount) }

    fun deleteMessage(messageId: String) { cleverTapApi?.deleteInboxMessage(messageId) }
}
