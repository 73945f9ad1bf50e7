package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.Datum;

import java.util.List;

/**
 * Loads the FAQ (categories with their questions). Results go to the caller unchanged; without an API client nothing is sent.
 */
public class DatumFetchUseCase {

    private final ServiceLocator serviceLocator;

    public DatumFetchUseCase(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    private ApiClient apiClient() {
        return serviceLocator == null ? null : serviceLocator.getRepository().getApiClient();
    }

    public void execute(ResultCallback<List<Datum>> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getFaq().enqueue(new MenuValidationRepo.ForwardingCallback<>(listener));
        }
    }
}
