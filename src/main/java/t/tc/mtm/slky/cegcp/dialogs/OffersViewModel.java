package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.ui.home.menu.CustomOption;

/**
 * Activity-scoped hand-over of the go-green option picked on checkout, so the cart shows the same
 * choice when the user goes back to it.
 */
public class OffersViewModel extends ViewModel {
    private final MutableLiveData<CustomOption> customOption = new MutableLiveData<>();

    public void selectGoGreenOption(CustomOption option) {
        customOption.setValue(option);
    }

    public LiveData<CustomOption> getCustomOption() {
        return customOption;
    }
}
