package app.core.shared.common.base.util;

import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.preference.PrefManager;

/**
 * Login state of the home screen.
 */
public class LoginViewModel extends ViewModel {

    public LoginViewModel() {
    }

    /**
     * The home screen was opened right after a sign-in: the session is marked signed in.
     */
    public void onUserLoggedIn() {
        PrefManager.getInstance().setLoggedIn(true);
        AppAnalytics.logEvent("UserLoggedIn");
    }
}
