package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Common parent of the callback interfaces a screen expects its hosting activity to implement.
 */
public interface BaseHost {
}
