package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory of the profile form's ProfileViewModel over the auth data source (AuthViewModel), as
 * ApiRepository is for OnboardingViewModel.
 */
public class OnboardingRepository extends ViewModelProvider.NewInstanceFactory {

    private final AuthViewModel repository;

    public OnboardingRepository(AuthViewModel repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
            return (T) new ProfileViewModel(repository);
        }
        return super.create(modelClass);
    }
}
