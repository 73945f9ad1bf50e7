package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.savedcards.LightningPayCardStatus;
import com.torlevex.api.model.savedcards.SavedCard;

import java.util.List;

/**
 * The user's saved payment cards. Results go to the caller unchanged; without an API client nothing is sent.
 */
public class SavedCardRepo {

    private final ServiceLocator serviceLocator;

    public SavedCardRepo(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    private ApiClient apiClient() {
        return serviceLocator == null ? null : serviceLocator.getRepository().getApiClient();
    }

    /** The saved cards usable for Lightning Pay at the store and order type of [status]. */
    public void fetchSavedCards(LightningPayCardStatus status, ResultCallback<List<SavedCard>> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getSavedCards(status).enqueue(new MenuValidationRepo.ForwardingCallback<>(listener));
        }
    }
}
