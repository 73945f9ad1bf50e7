package app.core.common.shared.support.dialogs;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard: an invisible, full-height popup window that resizes with the
 * keyboard is laid over the activity, and the part of the screen it no longer covers is the
 * keyboard's height. Call start() once the activity's window exists and close() when done.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    private View parentView;
    private KeyboardHeightObserver observer;
    private int keyboardHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::handleLayoutChanged;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        this.popupView = new FrameLayout(activity);
        setContentView(popupView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Shows the measuring popup once the activity's window has a token. */
    public void start() {
        parentView = activity.findViewById(android.R.id.content);
        if (parentView == null || isShowing()) return;
        parentView.post(() -> {
            if (!isShowing() && parentView.getWindowToken() != null && !activity.isFinishing()) {
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    /** Stops measuring and removes the popup. */
    public void close() {
        observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        dismiss();
    }

    public void stop() {
        close();
    }

    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    public void setListener(KeyboardHeightObserver observer) {
        setKeyboardHeightObserver(observer);
    }

    /** The last measured keyboard height in pixels; 0 while it is hidden. */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getRemaining() {
        return getKeyboardHeight();
    }

    private void handleLayoutChanged() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        int orientation = activity.getResources().getConfiguration().orientation;
        int height = Math.max(0, screenSize.y - rect.bottom);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (observer != null) observer.onKeyboardHeightChanged(height, orientation);
        }
    }
}
