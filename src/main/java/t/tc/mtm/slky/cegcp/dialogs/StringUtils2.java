package t.tc.mtm.slky.cegcp.dialogs;

/**
 * Null-safe string checks.
 */
public final class StringUtils2 {
    private StringUtils2() {
    }

    /** True for null, empty or blank text. */
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNullOrEmpty(CharSequence value) {
        return isEmpty(value);
    }
}
