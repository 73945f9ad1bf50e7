/*
 * Declares an empty interface with no methods, used only as a type.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface MarkerInterface {

}
