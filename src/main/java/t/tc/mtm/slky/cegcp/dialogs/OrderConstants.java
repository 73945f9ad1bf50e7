/*
 * Declares a final class with no members.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class OrderConstants {
}
