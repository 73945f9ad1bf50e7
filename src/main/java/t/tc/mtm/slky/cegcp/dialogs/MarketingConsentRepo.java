package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.marketing_consent.MarketingConsentResponse;
import com.torlevex.api.model.marketing_consent.MarketingConsentStatus;

/**
 * The user's marketing consent on the backend. Results go to the caller unchanged; without an API client nothing is sent.
 */
public class MarketingConsentRepo {

    private final ServiceLocator serviceLocator;

    public MarketingConsentRepo(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    private ApiClient apiClient() {
        return serviceLocator == null ? null : serviceLocator.getRepository().getApiClient();
    }

    /** Sends the consent choice; the answer (or failure) goes to [listener]. */
    public void updateConsent(MarketingConsentStatus status, ResultCallback<MarketingConsentResponse> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.updateMarketingConsent(status).enqueue(new MenuValidationRepo.ForwardingCallback<>(listener));
        }
    }
}
