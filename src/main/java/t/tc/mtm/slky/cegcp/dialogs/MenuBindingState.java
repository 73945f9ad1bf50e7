package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Per-bind state handed to the menu row view holders. MenuAdapter has none to pass yet (it passes
 * null), so it carries no data.
 */
public class MenuBindingState {
}
