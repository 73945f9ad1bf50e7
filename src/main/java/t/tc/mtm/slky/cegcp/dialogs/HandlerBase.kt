package t.tc.mtm.slky.cegcp.dialogs

/**
 * Root of the session stores; it declares no members.
 */
abstract class HandlerBase
