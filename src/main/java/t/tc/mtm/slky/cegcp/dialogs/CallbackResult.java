package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Result type of a TypedCallback; callers use no members.
 */
public interface CallbackResult {
}
