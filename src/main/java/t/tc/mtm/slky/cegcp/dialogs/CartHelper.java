package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Held by CartPresenter for its cart helpers; it keeps no state of its own.
 */
public class CartHelper {
}
