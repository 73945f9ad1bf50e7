/*
 * One-method contract deciding whether a base string matches a pattern.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public interface StringMatcher {
    boolean matches(String base, String pattern);
}
