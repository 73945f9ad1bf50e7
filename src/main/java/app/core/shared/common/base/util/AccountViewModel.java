package app.core.shared.common.base.util;

import androidx.lifecycle.ViewModel;

/**
 * Account screen state kept by the home activity for its account screens (no state of its own
 * yet: the profile screens use HomeViewModel).
 */
public class AccountViewModel extends ViewModel {

    public AccountViewModel() {
    }
}
