package t.tc.mtm.slky.cegcp.dialogs

/**
 * Type of the delegate a DelegateProvider offers; callers use no members.
 */
interface ActionDelegate
