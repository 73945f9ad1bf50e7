package t.tc.mtm.slky.cegcp.dialogs

/**
 * Type of the delegate a DelegateHolder keeps; callers use no members.
 */
interface ValidatorDelegate
