package app.shared.core.base.common.dialogs;

/**
 * Loading state changes reported to the splash activity.
 */
public interface SplashScreenListener {
    void onLoadingChanged(boolean loading);
}
