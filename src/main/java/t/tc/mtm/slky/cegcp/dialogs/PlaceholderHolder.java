/*
 * Final class with no fields or methods, so it carries no state.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class PlaceholderHolder {
}
