package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Marks screens that take part in the home/location flow actions.
 */
public interface HomeActionListener {
}
