package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Hands an already built view model to a ViewModelProvider, so the screen shares that instance.
 */
public class AccountViewModelFactory implements ViewModelProvider.Factory {
    private final ViewModel viewModel;

    public AccountViewModelFactory(ViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        throw new IllegalArgumentException(modelClass.getName() + " is not " + viewModel.getClass().getName());
    }
}
