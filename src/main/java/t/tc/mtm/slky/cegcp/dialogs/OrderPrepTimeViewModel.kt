/*
 * Requests an order prep time for a distance and the saved country, and returns new LiveData that
 * OrderPrepTimeCallback fills when the result arrives.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.orderpreptime.OrderPrepTime

class OrderPrepTimeViewModel(dataManager: SessionManager) : CartSyncHelper(dataManager) {

    private var repository: OrderApiService?

    init {
        repository = OrderApiService(dataManager.adpDataManager)
    }

    fun fetchOrderPrepTime(distance: Int): MutableLiveData<Event<OrderPrepTime>?> {
        val data = MutableLiveData<Event<OrderPrepTime>?>()
        // Copying the var into a local lets the null check smart-cast it; if repository is null,
        // the returned LiveData is never set.
        val currentRepository = repository
        if (currentRepository != null) {
            val country: String = dataManager.preferences.currentCountry
            // The Int distance is widened to Long for the API call.
            currentRepository.fetchOrderPrepTime(distance.toLong(), country, OrderPrepTimeCallback(data))
        }
        return data
    }
}
