/*
 * Mutable pairing of an integer position with a list item.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface IndexedItem {
    var index: Int
    var item: ListItem<*>
}
