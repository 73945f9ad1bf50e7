package app.core.common.shared.support.dialogs;

/**
 * Process-wide sign-in state of the onboarding screens: the saved-credentials request (Smart Lock)
 * is made once per app run, the first time the sign-in form opens.
 */
public final class LocaleHelper {

    /** Set once the saved credentials have been requested in this process. */
    public static boolean credentialsRequested;

    private LocaleHelper() {
    }
}
