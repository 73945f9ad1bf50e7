/*
 * Callbacks for a list item's include state changing or its removal.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface ItemChangeListener {
    void onItemStateChanged(ListItem item, int index, boolean isInclude);
    void onItemRemoved(ListItem item, int index);
}
