/*
 * Wraps an order prep time result in an Event and passes it into LiveData.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.lifecycle.MutableLiveData
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.orderpreptime.OrderPrepTime

class OrderPrepTimeCallback(private val liveData: MutableLiveData<Event<OrderPrepTime>?>) :
    ResultCallback<OrderPrepTime> {

    override fun onResult(result: Result<OrderPrepTime>?) {
        // A null or unsuccessful result still posts an Event with null data, so observers always
        // receive a value.
        if (result != null && result.isSuccessful()) {
            liveData.setValue(Event<OrderPrepTime>(result.getData()))
        } else {
            liveData.setValue(Event<OrderPrepTime>(null))
        }
    }
}
