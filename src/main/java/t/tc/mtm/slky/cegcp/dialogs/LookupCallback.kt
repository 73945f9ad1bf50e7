package t.tc.mtm.slky.cegcp.dialogs

/**
 * Listener given to a LocationLookup; callers use no members.
 */
interface LookupCallback
