/*
 * Creates view models for a ViewModelProvider, building CheckoutViewModel from the
 * CartCheckoutViewModel passed to the constructor; other classes go to the base
 * NewInstanceFactory, which needs a public no-argument constructor.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.util.AppCommonUtils;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final CartCheckoutViewModel appContainer;

    public ViewModelFactory(CartCheckoutViewModel cartCheckoutViewModel) {
        this.appContainer = cartCheckoutViewModel;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        if (CheckoutViewModel.class.isAssignableFrom(cls)) {
            try {
                return (T) new CheckoutViewModel(this.appContainer);
            } catch (Exception e) {
                // A failed construction is only logged, and creation then falls through to the
                // base factory.
                AppCommonUtils.logException(e);
            }
        }
        return super.create(cls);
    }
}
