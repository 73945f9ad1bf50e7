package t.tc.mtm.slky.cegcp.dialogs

/**
 * What an inbox row reports to the inbox view: a message was clicked (and whether it shows media),
 * a link in it was clicked, or it was deleted at a list position.
 */
interface ActionHandler {
    fun onMessageClicked(messageId: String, hasMedia: Boolean)

    fun onLinkClicked(link: String, messageId: String)

    fun onMessageDeleted(messageId: String, position: Int)
}
