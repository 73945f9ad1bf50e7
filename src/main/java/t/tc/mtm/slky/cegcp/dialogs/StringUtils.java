/*
 * Null-tolerant text helpers. Several pairs reach the same code under different names: equals,
 * isEqual, stringEquals and isSameLanguage all end in the three-argument equals. formatPrice only
 * forwards to ProductTextUtils.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.text.TextUtils;

/**
 * Null-safe string comparisons and checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        // trim strips characters up to U+0020, so "  \t" counts as blank while isEmpty below
        // reports it as not empty.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isEmpty(CharSequence text) {
        // TextUtils.isEmpty is true only for null or length zero; whitespace is not stripped.
        return TextUtils.isEmpty(text);
    }

    /** True when both are null or both hold the same text. */
    public static boolean equals(String first, String second, boolean ignoreCase) {
        if (first == null || second == null) {
            // Gives true only when both are null; exactly one null gives false.
            return first == second;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    public static boolean equals(String first, String second) {
        return equals(first, second, false);
    }

    public static boolean isEqual(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    public static boolean stringEquals(String first, String second) {
        return equals(first, second, false);
    }

    /** Whether two language codes name the same language. */
    public static boolean isSameLanguage(String first, String second, boolean ignoreCase) {
        return equals(first, second, ignoreCase);
    }

    /** False when either text is null. */
    public static boolean contains(CharSequence text, CharSequence part) {
        // Converts text to a String first, so any CharSequence type can be searched.
        return text != null && part != null && text.toString().contains(part);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        if (text == null || prefix == null) {
            return false;
        }
        // A prefix longer than text makes regionMatches return false, and an empty prefix always
        // matches. With ignoreCase, "ABC" starts with "ab".
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix) {
        // Unlike startsWith, the check is always case-sensitive.
        return text != null && suffix != null && text.endsWith(suffix);
    }

    /** Price text as the app shows prices. */
    public static String formatPrice(double value) {
        return ProductTextUtils.formatPrice(value);
    }
}
