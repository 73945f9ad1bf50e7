package t.tc.mtm.slky.cegcp.dialogs

/**
 * A panel of the window layout (see PanelLayout); callers use no members.
 */
interface BasePanel
