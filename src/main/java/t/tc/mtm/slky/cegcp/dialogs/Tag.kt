/*
 * Marker interface that declares no members.
 */
package t.tc.mtm.slky.cegcp.dialogs

public interface Tag
