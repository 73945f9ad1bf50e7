package app.shared.core.base.common.dialogs;

/**
 * Calls the splash activity takes from the static page it can show over the splash.
 */
public interface SplashHost {
    void goBack();

    void onWebViewTypeChanged(int webviewType);

    void onPageLoaded();
}
