/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface Listener {}
