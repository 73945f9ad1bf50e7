package t.tc.mtm.slky.cegcp.dialogs

/**
 * Root of the configuration fallbacks; it declares no members.
 */
open class BaseConfig
