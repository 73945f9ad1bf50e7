/*
 * Creates OrderDetailViewModel instances with a shared OrderRepository, and hands every other
 * class to the default no-argument factory.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.util.AppCommonUtils;

public class OrderViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public OrderRepository repository;

    public OrderViewModelFactory(OrderRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (OrderDetailViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new OrderDetailViewModel(repository);
            } catch (Exception e) {
                // If construction throws, the exception is only logged and control falls through
                // to the default factory, which needs a public no-argument constructor.
                AppCommonUtils.logException(e);
            }
        }
        return super.create(modelClass);
    }
}
