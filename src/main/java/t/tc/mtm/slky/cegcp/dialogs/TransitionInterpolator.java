package t.tc.mtm.slky.cegcp.dialogs;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The easing of the app's layout transitions and fly-to-cart animations: the Material standard
 * curve (fast out, slow in). As a TimeInterpolator it serves both android.transition /
 * androidx.transition Transitions and AnimatorSets.
 */
public class TransitionInterpolator extends FastOutSlowInInterpolator {

    public TransitionInterpolator() {
        super();
    }
}
