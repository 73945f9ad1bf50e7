package t.tc.mtm.slky.cegcp.dialogs;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a second tap arriving within the double-tap window of the first,
 * so an action is not started twice.
 */
public class ClickListenerWrapper implements View.OnClickListener {
    private static final long DOUBLE_TAP_WINDOW_MS = 600L;

    private final View.OnClickListener delegate;
    private long lastClickAt;

    public ClickListenerWrapper(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickAt != 0 && now - lastClickAt < DOUBLE_TAP_WINDOW_MS) {
            return;
        }
        lastClickAt = now;
        if (delegate != null) {
            delegate.onClick(view);
        }
    }
}
