package app.core.main.shared.common.dialogs;

/**
 * Request codes of the sign-in screens started for a result. They differ from the onboarding
 * activity's own codes (1001 credential save, 1002 credential read) and the phone hint picker (27).
 */
public final class SignInRequestCodes {

    /** The Google account picker started by SocialLoginHelper. */
    public static final int GOOGLE_SIGN_IN = 9001;

    private SignInRequestCodes() {
    }
}
