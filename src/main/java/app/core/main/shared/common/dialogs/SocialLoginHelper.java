/*
 * Runs Facebook or Google sign-in and turns the outcome into a SocialLoginRequest or an error code
 * for one SocialLoginCallback. The callback and the Facebook CallbackManager are held in fields
 * between login and the result methods, so the result must be forwarded to this same instance.
 * Each login replaces the stored callback, so only the latest caller hears later results. The
 * Facebook path makes a second Graph request for the profile before it reports success.
 */
package app.core.main.shared.common.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.Arrays;

import t.tc.mtm.slky.cegcp.dialogs.ActivityLanguageHost;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.SocialLoginCallback;

/**
 * Facebook and Google sign-in of the login screen. login starts the provider's screen; its result
 * comes back through the screen's onActivityResult into handleFacebookResult / handleGoogleResult,
 * and the callback then gets the social login request (id, provider, name, e-mail, token) or an
 * error code (ERROR_NO_INTERNET shows the offline message, the others their message).
 */
public class SocialLoginHelper {

    /**
     * Sent when the network check fails, or when Google sign-in ends with a network error.
     */
    public static final int ERROR_NO_INTERNET = 1;
    /**
     * Sent only by the Facebook path, when the user closes its login screen.
     */
    public static final int ERROR_CANCELLED = 2;
    /**
     * Covers provider errors, unknown providers and Google failures other than a network error.
     */
    public static final int ERROR_FAILED = 3;

    /**
     * Created for each Facebook login and null until the first one, so handleFacebookResult
     * ignores results that arrive before any Facebook login.
     */
    private CallbackManager callbackManager;
    /**
     * Set at the start of each login and read by both deliver methods.
     */
    private SocialLoginCallback callback;

    /**
     * provider is "FACEBOOK" or "GOOGLE"; googleClientId is the server client id whose ID token the
     * backend checks (Google only; blank asks for no token).
     */
    public void login(String provider, String googleClientId, ActivityLanguageHost activity, SocialLoginCallback callback) {
        // Stored before the network check so that even the offline error reaches this caller.
        this.callback = callback;
        if (!NetworkUtils2.isNetworkAvailable()) {
            deliverError(ERROR_NO_INTERNET, "");
            return;
        }
        // The provider is matched ignoring case, so "google" and "Facebook" also match.
        if ("FACEBOOK".equalsIgnoreCase(provider)) {
            loginWithFacebook(activity);
        } else if ("GOOGLE".equalsIgnoreCase(provider)) {
            loginWithGoogle(activity, googleClientId);
        } else {
            deliverError(ERROR_FAILED, "Unsupported login provider: " + provider);
        }
    }

    /** Result of the Facebook login screen (ignored when no Facebook login was started). */
    public void handleFacebookResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Alias that forwards only to the Facebook handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handleFacebookResult(requestCode, resultCode, data);
    }

    /** Result of the Google account picker (request code SignInRequestCodes.GOOGLE_SIGN_IN). */
    public void handleGoogleResult(Intent data) {
        try {
            // getResult rethrows a failed sign-in as ApiException, and a closed picker also ends
            // in the catch.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            if (account == null) {
                deliverError(ERROR_FAILED, "");
                return;
            }
            SocialLoginRequest request = new SocialLoginRequest();
            request.setSocialId(account.getId());
            request.setLoginType("GOOGLE");
            request.setName(account.getDisplayName());
            request.setEmail(account.getEmail());
            // The ID token is null when login was called without a client id.
            request.setAccessToken(account.getIdToken());
            deliverSuccess(request);
        } catch (ApiException e) {
            // Only NETWORK_ERROR maps to ERROR_NO_INTERNET; every other status becomes
            // ERROR_FAILED.
            int code = e.getStatusCode() == CommonStatusCodes.NETWORK_ERROR ? ERROR_NO_INTERNET : ERROR_FAILED;
            deliverError(code, e.getMessage());
        }
    }

    /**
     * Alias of handleGoogleResult.
     */
    public void handleSignInResult(Intent data) {
        handleGoogleResult(data);
    }

    private void loginWithFacebook(Activity activity) {
        // A fresh CallbackManager is created for each login. Registering it on the shared
        // LoginManager sends later Facebook results to this helper's callback.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Success is not reported yet: the profile request has to finish first.
                requestFacebookProfile(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                deliverError(ERROR_CANCELLED, "");
            }

            @Override
            public void onError(FacebookException error) {
                deliverError(ERROR_FAILED, error.getMessage());
            }
        });
        // A session left from an earlier login would skip the account choice.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
    }

    private void requestFacebookProfile(AccessToken accessToken) {
        // object is null when the Graph call fails; the response's error message is passed on when
        // there is one, otherwise an empty string.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, (object, response) -> {
            if (object == null) {
                deliverError(ERROR_FAILED, response != null && response.getError() != null ? response.getError().getErrorMessage() : "");
                return;
            }
            SocialLoginRequest loginRequest = new SocialLoginRequest();
            // optString yields an empty string for a field missing from the response, such as an
            // e-mail that was not returned.
            loginRequest.setSocialId(object.optString("id"));
            // The Facebook request carries the login type "FB", while the Google one carries
            // "GOOGLE".
            loginRequest.setLoginType("FB");
            loginRequest.setName(object.optString("name"));
            loginRequest.setEmail(object.optString("email"));
            loginRequest.setAccessToken(accessToken.getToken());
            deliverSuccess(loginRequest);
        });
        Bundle parameters = new Bundle();
        // Limits the /me response to the three fields read in the lambda above.
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // The request runs asynchronously, and the lambda above delivers its outcome.
        request.executeAsync();
    }

    private void loginWithGoogle(Activity activity, String googleClientId) {
        GoogleSignInOptions.Builder options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile();
        // TextUtils.isEmpty is also true for null, so a null client id behaves like an empty one.
        if (!TextUtils.isEmpty(googleClientId)) {
            options.requestIdToken(googleClientId);
        }
        // The sign-in intent is started once signOut completes, whether it succeeded or failed.
        // The listener is tied to the activity and is dropped if the activity stops first.
        GoogleSignInClient client = GoogleSignIn.getClient(activity, options.build());
        // Signed out first so the account picker is always shown.
        client.signOut().addOnCompleteListener(activity, task ->
                activity.startActivityForResult(client.getSignInIntent(), SignInRequestCodes.GOOGLE_SIGN_IN));
    }

    /**
     * Does nothing when no callback has been set.
     */
    private void deliverSuccess(SocialLoginRequest request) {
        if (callback != null) {
            callback.onSuccess(request);
        }
    }

    /**
     * A null message becomes an empty string, so the callback never receives null.
     */
    private void deliverError(int code, String message) {
        if (callback != null) {
            callback.onError(code, message == null ? "" : message);
        }
    }
}
