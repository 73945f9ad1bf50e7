package t.tc.mtm.slky.cegcp.dialogs;

import androidx.lifecycle.MutableLiveData;

import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.EditProfileRequest;
import com.torlevex.api.model.onboarding.UserModel;

import java.util.List;

/**
 * The user's profile on the backend: fetching the profiles and editing them. Results go to the
 * caller unchanged; without an API client nothing is sent.
 */
public class ProfileRepo {

    private final ServiceLocator serviceLocator;

    public ProfileRepo(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    private ApiClient apiClient() {
        return serviceLocator == null ? null : serviceLocator.getRepository().getApiClient();
    }

    public void fetchProfile(ResultCallback<List<UserModel>> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getProfile().enqueue(new MenuValidationRepo.ForwardingCallback<>(listener));
        }
    }

    /** Sends the edit; the result (updated user or failure) is set on [result]. */
    public void editProfile(EditProfileRequest request, MutableLiveData<Result<UserModel>> result) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.editProfile(request).enqueue(new ApiCallback<UserModel>() {
                @Override
                public void onResult(Result<UserModel> userResult) {
                    result.setValue(userResult);
                }
            });
        }
    }
}
