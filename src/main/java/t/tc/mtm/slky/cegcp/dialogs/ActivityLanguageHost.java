package t.tc.mtm.slky.cegcp.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.preference.CountryPrefManager;

import java.util.Locale;

/**
 * Base activity of the app: shows its screens in the language the user picked (stored by
 * CountryPrefManager), lays them out right to left for Arabic, and offers the fragment
 * navigation, status bar, toast and keyboard helpers the screens use.
 */
public class ActivityLanguageHost extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ResourceProvider.localize(newBase));
    }

    /** Switches the screen to the given language ("en"/"ar") and its layout direction. */
    public void applyLanguage(String language) {
        if (TextUtils.isEmpty(language)) {
            return;
        }
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        getWindow().getDecorView().setLayoutDirection(
                LanguageManager.ARABIC_CODE.equalsIgnoreCase(language) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
    }

    public void applyCountryKey(String language) {
        applyLanguage(language);
    }

    public void setCountryKey(String language) {
        setLanguage(language);
    }

    /** Applies the language; screens that keep the language elsewhere override this. */
    public void setLanguage(String language) {
        applyLanguage(language);
    }

    public void openPaymentOptions(String language) {
        setLocale(language);
    }

    public void setLocale(String language) {
        applyLanguage(language);
    }

    public void updateLocale(String language) {
        setLocale(language);
    }

    public void setSelectedLocaleFromPref(String language) {
        setLocale(language);
    }

    /** Applies the language stored in the country preferences. */
    public void setSelectedLocaleFromPref() {
        applyLanguage(CountryPrefManager.Companion.getInstance().getLanguage());
    }

    // ---------------------------------------------------------------- status bar

    public void setStatusBarColor(int color) {
        setStatusBarColor(color, true);
    }

    /**
     * Colours the status bar; with lightBackground the status bar icons are drawn dark.
     */
    public void setStatusBarColor(int color, boolean lightBackground) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = lightBackground ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void applyStatusBar(int color, boolean lightBackground) {
        setStatusBarColor(color, lightBackground);
    }

    // ---------------------------------------------------------------- fragments

    /** Adds the fragment on top of the container and puts it on the back stack. */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void addFragment(int containerId, Fragment fragment) {
        addFragment(containerId, fragment, fragment.getClass().getName());
    }

    /** Like {@link #addFragment(int, Fragment, String)} with slide-in/out animations. */
    public void addFragmentAnimated(int containerId, Fragment fragment, String tag) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Adds a fragment over the current one with a fade, on the back stack. */
    public void addFragmentOverlay(int containerId, Fragment fragment, String tag) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void addFragmentOverlay(int containerId, Fragment fragment) {
        addFragmentOverlay(containerId, fragment, fragment.getClass().getName());
    }

    public void addDetailFragment(int containerId, Fragment fragment, String tag) {
        addFragmentAnimated(containerId, fragment, tag);
    }

    /** Replaces the content of the container, keeping the previous state on the back stack. */
    public void replaceFragment(int containerId, Fragment fragment, String tag) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Shows the fragment in the container without adding a back stack entry. */
    public void showFragment(int containerId, Fragment fragment) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /** Clears the back stack and makes the fragment the root of the container. */
    public void setRootFragment(int containerId, Fragment fragment, String tag) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(containerId, fragment, tag).commitAllowingStateLoss();
    }

    public void popFragment() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    // ---------------------------------------------------------------- misc

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---------------------------------------------------------------- progress / failures

    private Dialog progressDialog;

    /** Shows a blocking progress dialog (once) until {@link #hideProgress()}. */
    public void showProgress() {
        if (isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(this));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.show();
        progressDialog = dialog;
    }

    public void hideProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /** Same as {@link #showProgress()}. */
    public void showLoader() {
        showProgress();
    }

    /** Same as {@link #hideProgress()}. */
    public void hideLoader() {
        hideProgress();
    }

    /** Hides the progress and shows the failure's message. */
    public void handleFailure(FailureResponse failureResponse) {
        hideProgress();
        if (failureResponse != null) {
            showToast(failureResponse.getMessage());
        }
    }

    /** Re-applies the saved language when the screen comes back (it may have changed meanwhile). */
    public void refreshOnResume() {
        setSelectedLocaleFromPref();
    }

    /** Applies a (new) session's settings to the screen: its language. */
    public void applySessionConfig(SessionData sessionConfig) {
        if (sessionConfig != null) {
            applyLanguage(sessionConfig.getLanguageCode());
        }
    }

    /** After sign-out (the session is cleared by then): the app starts again from its launcher screen. */
    public void onLoggedOut() {
        resetApp();
    }

    /** Restarts the app from its launcher screen with a fresh task. */
    public void resetApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
