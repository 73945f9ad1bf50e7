package t.tc.mtm.slky.cegcp.dialogs

import io.reactivex.Observable
import com.torlevex.api.listener.ApiClient
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.dpod.MenuConfigModel
import com.torlevex.api.model.dpod.MenuPriceModel
import com.torlevex.api.model.dpod.PriceConfigModel

/**
 * Thin wrapper over the API client. When getApiClient returns null, every call sends nothing.
 */
class MenuConfigRepository(private val adpDataManager: ServiceLocator) {
    
    /**
     * Fetch the price configuration
     * 
     * @param configId Configuration ID (0 to request without an ID)
     * @param orderType Order type
     * @param callback ResultCallback to handle the response
     */
    fun fetchPriceConfig(configId: Int, orderType: String, callback: ResultCallback<PriceConfigModel>?) {
        // configId 0 means no id, so the id-less endpoint is called instead.
        if (configId == 0) {
            // If there is no API client, no request is made and the callback is never invoked.
            adpDataManager.repository.apiClient?.hitMenuConfigApi(orderType)
                ?.enqueue(PriceConfigCallback(callback))
        } else {
            adpDataManager.repository.apiClient?.hitMenuConfigApi(configId, orderType)
                ?.enqueue(PriceConfigByIdCallback(callback))
        }
    }
    
    /**
     * Fetch the menu configuration details
     * 
     * @param configId Configuration ID (0 to request without an ID)
     * @param orderType Order type
     * @param callback ResultCallback to handle the response
     */
    fun fetchMenuConfig(configId: Int, orderType: String, callback: ResultCallback<MenuConfigModel>?) {
        // Uses the same zero-id rule as fetchPriceConfig, but for the detail endpoint.
        if (configId == 0) {
            adpDataManager.repository.apiClient?.hitMenuConfigDetailApi(orderType)
                ?.enqueue(MenuConfigCallback(callback))
        } else {
            adpDataManager.repository.apiClient?.hitMenuConfigDetailApi(configId, orderType)
                ?.enqueue(MenuConfigByIdCallback(callback))
        }
    }
    
    /**
     * Fetch menu prices
     * 
     * @param priceConfig Menu price configuration
     * @param tenderid Tender ID
     */
    fun fetchMenuPrices(priceConfig: String, tenderid: Int): Observable<Result<List<MenuPriceModel>>>? {
        // Returns null when no API client is available, so callers must handle a null task.
        return adpDataManager.repository.apiClient?.hitMenuPriceApi(priceConfig, tenderid)
    }
    
    /**
     * Fetch paginated menu prices
     * 
     * @param priceConfig Menu price configuration
     * @param page Page number
     * @param size Page size
     */
    fun fetchMenuPricesPaged(priceConfig: String, page: Int, size: Int): Observable<Result<List<MenuPriceModel>>>? {
        // page and size are forwarded as given; no bounds are checked here.
        return adpDataManager.repository.apiClient?.hitMenuPriceApi(priceConfig, page, size)
    }

    /**
     * Forwards API results for price config
     */
    private class PriceConfigCallback(private val callback: ResultCallback<PriceConfigModel>?) : ApiCallback<PriceConfigModel>() {
        /**
         * Each of these callbacks forwards the result unchanged, including null. A null callback
         * drops the result.
         */
        override fun onResult(result: Result<PriceConfigModel>?) {
            callback?.onResult(result)
        }
    }
    
    /**
     * Forwards API results for price config by ID
     */
    private class PriceConfigByIdCallback(private val callback: ResultCallback<PriceConfigModel>?) : ApiCallback<PriceConfigModel>() {
        override fun onResult(result: Result<PriceConfigModel>?) {
            callback?.onResult(result)
        }
    }
    
    /**
     * Forwards API results for menu config
     */
    private class MenuConfigCallback(private val callback: ResultCallback<MenuConfigModel>?) : ApiCallback<MenuConfigModel>() {
        override fun onResult(result: Result<MenuConfigModel>?) {
            callback?.onResult(result)
        }
    }
    
    /**
     * Forwards API results for menu config by ID
     */
    private class MenuConfigByIdCallback(private val callback: ResultCallback<MenuConfigModel>?) : ApiCallback<MenuConfigModel>() {
        override fun onResult(result: Result<MenuConfigModel>?) {
            callback?.onResult(result)
        }
    }
}
