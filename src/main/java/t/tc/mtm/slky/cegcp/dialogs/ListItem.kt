package t.tc.mtm.slky.cegcp.dialogs

/**
 * An entry of a selectable list; callers use no members.
 */
open class ListItem<T>
