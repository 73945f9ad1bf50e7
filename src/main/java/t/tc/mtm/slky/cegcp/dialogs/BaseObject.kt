package t.tc.mtm.slky.cegcp.dialogs

/**
 * Root of the default bases; it declares no members.
 */
open class BaseObject
