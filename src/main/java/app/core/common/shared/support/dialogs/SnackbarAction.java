package app.core.common.shared.support.dialogs;

/** The action of a retry snackbar. */
public interface SnackbarAction {
    void onRetry();
}
