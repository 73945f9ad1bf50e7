/*
 * Deprecated marker interface that declares no members.
 */
package t.tc.mtm.slky.cegcp.dialogs;

@Deprecated
public interface LegacyMarker {
}
