package t.tc.mtm.slky.cegcp.dialogs

/**
 * Root of the delegate models; it declares no members.
 */
open class BaseModel
