package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.checkoutapi.PaymentOption;

/**
 * The payment options a store offers the customer. Results go to the caller unchanged; without an API client nothing is sent.
 */
public class PaymentOptionRepository {

    private final ServiceLocator serviceLocator;

    public PaymentOptionRepository(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    private ApiClient apiClient() {
        return serviceLocator == null ? null : serviceLocator.getRepository().getApiClient();
    }

    public void fetchPaymentOptions(String customerId, String status, String storeCode, ResultCallback<PaymentOption> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getPaymentOptions(customerId, status, storeCode).enqueue(new MenuValidationRepo.ForwardingCallback<>(listener));
        }
    }
}
