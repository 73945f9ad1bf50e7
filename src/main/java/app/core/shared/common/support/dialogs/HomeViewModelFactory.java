/*
 * Lets ViewModelProvider build HomeViewModel with a constructor argument. create hands the one
 * stored HomeViewModel2 to each new HomeViewModel.
 */
package app.core.shared.common.support.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel;
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModel2;

/**
 * Builds HomeViewModel instances around one HomeViewModel2 (the home data source).
 */
public class HomeViewModelFactory implements ViewModelProvider.Factory {

    private final HomeViewModel2 homeRepository;

    public HomeViewModelFactory(HomeViewModel2 homeRepository) {
        this.homeRepository = homeRepository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes, so a request for ViewModel.class returns a
        // HomeViewModel. Any other class throws.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(homeRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
