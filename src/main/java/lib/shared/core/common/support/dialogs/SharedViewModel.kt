package lib.shared.core.common.support.dialogs

import androidx.lifecycle.ViewModel
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.torlevex.api.model.checkoutapi.OrderInfo

/**
 * Activity-scoped state of the rider screen shared by RiderSDKMainActivity, the map fragment, the
 * delivered screen and the bottom sheets: how the screen was opened, the current order, the latest
 * tracking payload and the rider rating.
 */
class SharedViewModel : ViewModel() {

    private var fromNotification = false
    private var fromHomeWidget = false

    var orderInfo: OrderInfo? = null
        private set
    var orderTrackingData: OrderTrackingDataResponse? = null
        private set
    var rating: Float = 0f
        private set

    val riderId: String? get() = orderTrackingData?.riderId
    val riderOrderKey: String? get() = orderTrackingData?.almpOrderId
    val vendorOrderKey: String? get() = orderTrackingData?.orderId

    fun setFromNotification(value: Boolean) {
        fromNotification = value
    }

    fun setFromHomeWidget(value: Boolean) {
        fromHomeWidget = value
    }

    fun isFromNotification(): Boolean = fromNotification

    fun isFromHomeWidget(): Boolean = fromHomeWidget

    fun setOrderInfo(order: OrderInfo) {
        orderInfo = order
    }

    fun currentOrder(): OrderInfo? = orderInfo

    fun getOrderId(): String? = orderInfo?.orderId

    fun storeTrackingData(data: OrderTrackingDataResponse) {
        orderTrackingData = data
    }

    fun getTrackingData(): OrderTrackingDataResponse? = orderTrackingData

    fun updateRating(rating: Float) {
        this.rating = rating
    }
}
