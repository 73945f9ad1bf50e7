/*
 * Empty final class with no fields, methods or declared constructors.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class Placeholder4 {
}
