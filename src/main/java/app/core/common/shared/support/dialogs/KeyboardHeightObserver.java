package app.core.common.shared.support.dialogs;

/**
 * Told the soft keyboard's height whenever it changes (0 when it is hidden).
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
