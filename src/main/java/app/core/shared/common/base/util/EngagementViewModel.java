package app.core.shared.common.base.util;

import androidx.lifecycle.ViewModel;

/**
 * Engagement (loyalty and notification prompts) state kept by the home activity (no state of its
 * own yet: the prompts are driven by HomeViewModel events).
 */
public class EngagementViewModel extends ViewModel {

    public EngagementViewModel() {
    }
}
