package app.core.shared.common.base.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that reports a swipe (a drag longer than the touch slop in any direction) to
 * onSwipe. Plain taps are left to the view's click listener.
 */
public abstract class SwipeTouchListener implements View.OnTouchListener {

    private float downX;
    private float downY;

    /**
     * Returns true when the swipe was consumed.
     */
    public abstract boolean onSwipe();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > slop * 2 || Math.abs(dy) > slop * 2) {
                    return onSwipe();
                }
                return false;
            default:
                return false;
        }
    }
}
