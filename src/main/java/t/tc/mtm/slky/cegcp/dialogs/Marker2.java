/*
 * Empty marker interface; it declares no methods for implementers to provide.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface Marker2 {}
