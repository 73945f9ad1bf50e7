package app.core.shared.common.base.util;

import android.app.Activity;

/**
 * Dependency injection hook of the home activity. The app uses no injection library and no field
 * of its activities is injected: HomeActivity creates its view models itself in
 * setupViewModels() and its other fields on first use, so there is nothing to hand over here.
 */
public final class Injector {

    private Injector() {
    }

    public static void inject(Activity activity) {
        // No injected fields: see the class comment.
    }
}
