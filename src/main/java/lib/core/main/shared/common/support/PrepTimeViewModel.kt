package lib.core.main.shared.common.support

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.orderpreptime.OrderPrepTime
import t.tc.mtm.slky.cegcp.dialogs.OrderPrepTimeViewModel

/**
 * Screen model of the prepare-now sheet: asks the prep-time source for the store's current
 * preparation time.
 */
class PrepTimeViewModel(private val repository: OrderPrepTimeViewModel) : ViewModel() {

    fun prepTimeEvents(storeId: Int): MutableLiveData<Event<OrderPrepTime>?> =
        repository.fetchOrderPrepTime(storeId)
}
