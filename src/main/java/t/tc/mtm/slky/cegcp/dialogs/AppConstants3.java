/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class AppConstants3 {
}
