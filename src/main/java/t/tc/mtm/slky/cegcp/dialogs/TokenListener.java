package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Marker type handed over by {@link Callback}; its callers use no members.
 */
public interface TokenListener {
}
