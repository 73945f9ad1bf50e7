/*
 * Generic marker interface with no methods; its type parameter is unused.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface TypedMarker<T> {}
