/*
 * Drives a Facebook login and turns the resulting profile into a SocialLoginRequest for the
 * caller. The constructor initializes the SDK and registers one callback manager with the shared
 * LoginManager. The login method then starts an email read-permission login, and the host must
 * pass its activity results into onActivityResult so the manager can dispatch them. A successful
 * login is reported with onLoginResult(true), then the Graph "me" profile is fetched
 * asynchronously. onProfileLoaded delivers it through onSuccess before dropping the context,
 * callback and manager.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginHelper {
    public Context context;
    public LoginCallback callback;
    public CallbackManager callbackManager;
    /**
     * Sent as the login type of every request built in onProfileLoaded.
     */
    public String providerName = "FB";

    public interface LoginCallback {
        void onCancel();

        void onError(String error);

        void onLoginResult(boolean success);

        void onSuccess(SocialLoginRequest socialLoginRequest);
    }

    public FacebookLoginHelper(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
        // Registration happens at construction, so the callback manager exists before any login
        // result can arrive.
        registerCallback();
    }

    /**
     * After this runs, later SDK events find a null callback and are ignored, and onActivityResult
     * returns early because the manager is gone.
     */
    public final void clearReferences() {
        this.context = null;
        this.callbackManager = null;
        this.callback = null;
    }

    public final void registerCallback() {
        FacebookSdk.sdkInitialize(this.context);
        // If the SDK did not initialize, no manager is created and onActivityResult drops every
        // result.
        if (FacebookSdk.isInitialized()) {
            this.callbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {
                    FacebookLoginHelper.LoginCallback loginCallback;
                    loginCallback = FacebookLoginHelper.this.callback;
                    if (loginCallback != null) {
                        loginCallback.onCancel();
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    FacebookLoginHelper.LoginCallback loginCallback;
                    loginCallback = FacebookLoginHelper.this.callback;
                    if (exception != null && loginCallback != null) {
                        String message = exception.getMessage();
                        // Errors with a null or empty message are swallowed, so the caller gets no
                        // notification of them at all.
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        loginCallback.onError(message);
                    }
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    FacebookLoginHelper.LoginCallback loginCallback;
                    loginCallback = FacebookLoginHelper.this.callback;
                    if (loginCallback != null) {
                        // The caller hears of success before the profile is fetched; the request
                        // itself arrives later through onSuccess.
                        loginCallback.onLoginResult(true);
                    }
                    FacebookLoginHelper facebookLoginHelper = FacebookLoginHelper.this;
                    AccessToken accessToken = loginResult.getAccessToken();
                    facebookLoginHelper.requestProfile(accessToken);
                }
            });
        }
    }

    // Builds the social login request from the profile and always releases the held references.
    public final void onProfileLoaded(AccessToken accessToken, JSONObject object, GraphResponse response) {
        try {
            // optString yields an empty string for a missing field; a null object makes this
            // throw, which the catch below reports only if the exception has a non-empty message.
            String id = object.optString("id");
            String name = object.optString("name");
            String email = object.optString("email");
            SocialLoginRequest request = new SocialLoginRequest();
            request.setSocialId(id);
            request.setLoginType(this.providerName);
            request.setName(name);
            request.setEmail(email);
            if (accessToken != null) {
                request.setAccessToken(accessToken.getToken());
            }
            LoginCallback loginCallback = this.callback;
            if (loginCallback != null) {
                loginCallback.onSuccess(request);
            }
        } catch (Exception e) {
            if (this.callback != null && !TextUtils.isEmpty(e.getMessage())) {
                this.callback.onError(e.getMessage());
            }
        } finally {
            clearReferences();
        }
    }

    public void login(Activity activity) {
        // Logging out first discards any current session so each call starts a new login.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email"));
    }

    public final void requestProfile(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken,
                (object, response) -> onProfileLoaded(accessToken, object, response));
        Bundle bundle = new Bundle();
        // Limits the profile to the three fields onProfileLoaded reads.
        bundle.putString("fields", "id,name,email");
        request.setParameters(bundle);
        request.executeAsync();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CallbackManager manager;
        // A null intent or an absent manager (never registered or already cleared) means the
        // result is ignored.
        if (data == null || (manager = this.callbackManager) == null) {
            return;
        }
        manager.onActivityResult(requestCode, resultCode, data);
    }
}
