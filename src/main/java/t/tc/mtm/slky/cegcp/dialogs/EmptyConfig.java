/*
 * Final class with no fields or methods; it carries no state.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class EmptyConfig {}
