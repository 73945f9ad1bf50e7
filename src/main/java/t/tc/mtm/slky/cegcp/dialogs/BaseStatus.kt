package t.tc.mtm.slky.cegcp.dialogs

/**
 * Root of the result types; it declares no members.
 */
abstract class BaseStatus
