package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sydevan.me.ui.home.menu.MenuRepository;

/**
 * Builds the menu/checkout view model around the given menu repository. Screens that share the
 * menu state ask for it with the activity as owner.
 */
public class CheckoutViewModelFactory implements ViewModelProvider.Factory {
    private final MenuRepository repository;

    public CheckoutViewModelFactory(MenuRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(MenuViewModel.class)) {
            return (T) new MenuViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
