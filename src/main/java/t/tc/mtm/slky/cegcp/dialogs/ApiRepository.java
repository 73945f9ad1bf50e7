package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Factory of the onboarding screens' OnboardingViewModel (login, OTP, e-mail verification,
 * profile creation, add number) over the auth data source (AuthViewModel).
 */
public class ApiRepository extends ViewModelProvider.NewInstanceFactory {

    private final AuthViewModel repository;

    public ApiRepository(AuthViewModel repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (modelClass.isAssignableFrom(OnboardingViewModel.class)) {
            return (T) new OnboardingViewModel(repository);
        }
        return super.create(modelClass);
    }
}
