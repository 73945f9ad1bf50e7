package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.Constructor;

/**
 * Builds a screen's view model on the object it is handed (callers hand the repository, e.g. a HomeViewModel2 for a
 * HomeViewModel), or hands that object itself to the ViewModelProvider when it already is the requested view model.
 */
public class AccountViewModelFactory implements ViewModelProvider.Factory {
    private final Object viewModel;

    public AccountViewModelFactory(Object viewModel) {
        this.viewModel = viewModel;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isInstance(viewModel)) {
            return (T) viewModel;
        }
        for (Constructor<?> constructor : modelClass.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(viewModel)) {
                try {
                    return (T) constructor.newInstance(viewModel);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + modelClass.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException(modelClass.getName() + " cannot be built on " + viewModel.getClass().getName());
    }
}
