package t.tc.mtm.slky.cegcp.dialogs

/**
 * A row of [ItemSelectionAdapter]: a checkable option, or the option that also takes typed text
 * (shown while it is checked).
 */
sealed class SelectionItem {
    abstract val title: String
    abstract val iconUrl: String
    abstract var isChecked: Boolean

    data class CheckableItem(
        override val title: String,
        override val iconUrl: String,
        override var isChecked: Boolean = false
    ) : SelectionItem()

    data class EditableItem(
        override val title: String,
        override val iconUrl: String,
        override var isChecked: Boolean = false,
        var value: String = ""
    ) : SelectionItem()
}
