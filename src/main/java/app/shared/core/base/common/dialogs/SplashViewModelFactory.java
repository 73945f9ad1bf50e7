/*
 * Creates SplashViewModel instances for ViewModelProvider, and gives every instance the same
 * SplashRepository that was passed to this factory. A request for any class that SplashViewModel
 * cannot stand for throws.
 */
package app.shared.core.base.common.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds SplashViewModel instances around one SplashRepository.
 */
public class SplashViewModelFactory implements ViewModelProvider.Factory {

    private final SplashRepository repository;

    public SplashViewModelFactory(SplashRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The check also passes for supertypes. A request for ViewModel.class, for example,
        // returns a SplashViewModel.
        if (modelClass.isAssignableFrom(SplashViewModel.class)) {
            return (T) new SplashViewModel(repository);
        }
        // Any other class, such as an unrelated ViewModel subclass, is rejected here.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
