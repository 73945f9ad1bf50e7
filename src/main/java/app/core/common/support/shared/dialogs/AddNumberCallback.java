package app.core.common.support.shared.dialogs;

/**
 * What the onboarding activity does when a phone number has been added (or the add-number step
 * is left): close that step and pass the outcome on.
 */
public interface AddNumberCallback {
    void onAddNumberResult(boolean success, String message);

    void onAddNumberClosed();
}
