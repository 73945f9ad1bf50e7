package app.core.common.shared.support.dialogs;

/** The app's default language, used when no language has been chosen yet. */
public final class LanguageDefaults {

    /** Code of the default language (English). */
    public static final String code = "en";

    private LanguageDefaults() {
    }
}
