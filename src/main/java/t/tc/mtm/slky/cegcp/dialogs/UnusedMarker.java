/*
 * Final class declaring no members at all and holding no state.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class UnusedMarker {
}
