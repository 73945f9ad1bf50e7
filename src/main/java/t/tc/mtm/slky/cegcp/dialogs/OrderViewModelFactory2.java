/*
 * Builds OrderTrackingViewModel around the presenter given to the constructor; every other model
 * class goes to the default no-argument construction of the parent factory.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.util.AppCommonUtils;

/** Builds the order-tracking view model over the given order presenter. */
public class OrderViewModelFactory2 extends ViewModelProvider.NewInstanceFactory {

    public final OrderPresenter presenter;

    public OrderViewModelFactory2(OrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (OrderTrackingViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new OrderTrackingViewModel(presenter);
            } catch (Exception e) {
                AppCommonUtils.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
