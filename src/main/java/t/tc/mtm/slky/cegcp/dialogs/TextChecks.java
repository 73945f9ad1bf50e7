/*
 * Holds two regex patterns and null-or-empty checks for single strings and for lists of strings.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.util.List;
import java.util.regex.Pattern;

public class TextChecks {
    public final static Pattern NUMERIC_PATTERN = Pattern.compile("\\d+");

    public final static Pattern ID_PATTERN = Pattern.compile("^[.0-9a-zA-Z_-]{1,}$");

    public static boolean isBlank(String data) {
        // A string of only spaces is not blank here; only null or length zero is.
        return data == null || data.isEmpty();
    }

    public static boolean anyBlank(List<String> values) {
        // A null or empty list counts as having no blank entry, so this returns false.
        if (values == null || values.isEmpty()) return false;
        for (String item : values) {
            if (isBlank(item)) return true;
        }
        return false;
    }
}
