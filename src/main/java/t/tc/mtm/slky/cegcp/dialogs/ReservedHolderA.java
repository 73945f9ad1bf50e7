/*
 * Declares an empty final class with no fields or methods.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class ReservedHolderA {
}
