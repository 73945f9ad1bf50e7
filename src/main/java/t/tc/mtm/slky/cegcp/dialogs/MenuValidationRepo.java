package t.tc.mtm.slky.cegcp.dialogs;

import com.torlevex.api.listener.ApiClient;
import com.torlevex.api.model.address.NearestStore;
import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.location.LocationValidator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Location and store look-ups of the ordering backend: whether a location (delivery address or
 * store) is served and with which menu, the pickup stores, the nearest store, and a store by id
 * or QR code. Every result goes to the listener unchanged; without an API client nothing is sent.
 */
public class MenuValidationRepo {

    private final ServiceLocator serviceLocator;

    public MenuValidationRepo(ServiceLocator serviceLocator) {
        this.serviceLocator = serviceLocator;
    }

    /** Passes the result on; a null listener drops it. */
    static final class ForwardingCallback<T> extends ApiCallback<T> {
        private final ResultCallback<T> listener;

        ForwardingCallback(ResultCallback<T> listener) {
            this.listener = listener;
        }

        @Override
        public void onResult(Result<T> result) {
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    private ApiClient apiClient() {
        return serviceLocator == null ? null : serviceLocator.getRepository().getApiClient();
    }

    private static Map<String, String> locationParams(double latitude, double longitude, String source, String serviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("latitude", String.valueOf(latitude));
        params.put("longitude", String.valueOf(longitude));
        params.put("source", source);
        if (serviceType != null) {
            params.put("serviceType", serviceType);
        }
        return params;
    }

    private void validate(Map<String, String> params, ResultCallback<LocationValidator> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.validateLocation(params).enqueue(new ForwardingCallback<>(listener));
        }
    }

    /** Is the delivery location served (cart / checkout check). */
    public void validateDeliveryLocation(double latitude, double longitude, String source, String serviceType,
                                         ResultCallback<LocationValidator> listener) {
        validate(locationParams(latitude, longitude, source, serviceType), listener);
    }

    /** Is the pickup store served for the order type, from the customer's location. */
    public void validatePickupLocation(double latitude, double longitude, String source, String serviceType, int storeId,
                                       int orderType, ResultCallback<LocationValidator> listener) {
        Map<String, String> params = locationParams(latitude, longitude, source, serviceType);
        params.put("storeId", String.valueOf(storeId));
        params.put("orderType", String.valueOf(orderType));
        validate(params, listener);
    }

    /** The menu that serves a delivery location. */
    public void validateDeliveryMenu(double latitude, double longitude, String source, String serviceType,
                                     ResultCallback<LocationValidator> listener) {
        validate(locationParams(latitude, longitude, source, serviceType), listener);
    }

    /** Whether the store's menu (menuId / menuTempId) still serves the location. */
    public void validateStoreMenu(double latitude, double longitude, String source, String serviceType, int menuId,
                                  int menuTempId, ResultCallback<LocationValidator> listener) {
        Map<String, String> params = locationParams(latitude, longitude, source, serviceType);
        params.put("menuId", String.valueOf(menuId));
        params.put("menuTempId", String.valueOf(menuTempId));
        validate(params, listener);
    }

    /** The stores serving the location for a store service type, one page at a time. */
    public void validateStoreLocation(double latitude, double longitude, String source, String serviceType, int page,
                                      int pageSize, ResultCallback<LocationValidator> listener) {
        Map<String, String> params = locationParams(latitude, longitude, source, serviceType);
        params.put("page", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        validate(params, listener);
    }

    /** Is the picked point (map / location screen) served. */
    public void validateLocationCoordinates(double latitude, double longitude, String source, String serviceType,
                                            ResultCallback<LocationValidator> listener) {
        validate(locationParams(latitude, longitude, source, serviceType), listener);
    }

    public void loadPickupLocations(String brand, String country, String language, ResultCallback<List<PickupLocation>> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getPickupLocations(brand, country, language).enqueue(new ForwardingCallback<>(listener));
        }
    }

    public void findNearestStore(double latitude, double longitude, ResultCallback<NearestStore> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getNearestStore(latitude, longitude).enqueue(new ForwardingCallback<>(listener));
        }
    }

    public void fetchStoreByQr(String qrId, String type, ResultCallback<Store> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getStoreByQr(qrId, type).enqueue(new ForwardingCallback<>(listener));
        }
    }

    public void fetchStoreById(String storeId, String type, ResultCallback<Store> listener) {
        ApiClient apiClient = apiClient();
        if (apiClient != null) {
            apiClient.getStoreById(storeId, type).enqueue(new ForwardingCallback<>(listener));
        }
    }
}
