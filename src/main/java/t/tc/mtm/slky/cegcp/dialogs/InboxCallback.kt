/*
 * Reports inbox events to a listener: the loaded message list, clicks, dismissals and views by
 * message id, initialization, and errors as text.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.inbox.CTInboxMessage

interface InboxCallback {
    fun onMessagesLoaded(messages: ArrayList<CTInboxMessage>)

    fun onMessageClicked(messageId: String, message: CTInboxMessage)

    fun onMessageDismissed(messageId: String)

    fun onMessageViewed(messageId: String)

    fun onInboxInitialized()

    fun onError(error: String)
}
