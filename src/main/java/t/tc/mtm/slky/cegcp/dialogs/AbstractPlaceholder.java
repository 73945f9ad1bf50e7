/*
 * Declares an empty abstract class with no members or behavior.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public abstract class AbstractPlaceholder {
}
