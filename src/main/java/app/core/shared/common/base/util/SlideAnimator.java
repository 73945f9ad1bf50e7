package app.core.shared.common.base.util;

import android.view.View;

/**
 * Slides a message view in from (or out to) the edge it is attached to: a view in the lower half
 * of its parent moves vertically from below, one in the upper half from above.
 */
public class SlideAnimator {

    private static final long DURATION_MS = 300L;
    private static SlideAnimator instance;

    public static synchronized SlideAnimator getInstance() {
        if (instance == null) instance = new SlideAnimator();
        return instance;
    }

    public void animate(boolean show, View view) {
        if (view == null) return;
        view.animate().cancel();
        float distance = slideDistance(view);
        if (show) {
            view.setTranslationY(distance);
            view.setVisibility(View.VISIBLE);
            view.animate().translationY(0f).setDuration(DURATION_MS).setListener(null).start();
        } else {
            if (view.getVisibility() != View.VISIBLE) return;
            view.animate().translationY(distance).setDuration(DURATION_MS)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0f);
                    }).start();
        }
    }

    private static float slideDistance(View view) {
        int height = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels / 4;
        View parent = view.getParent() instanceof View ? (View) view.getParent() : null;
        boolean bottom = parent == null || view.getTop() >= parent.getHeight() / 2;
        return bottom ? height : -height;
    }
}
