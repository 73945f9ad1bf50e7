package shared.tracking.common.support.core.dialogs

import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import t.tc.mtm.slky.cegcp.dialogs.OrderContext
import java.util.HashMap
import java.util.Locale

/**
 * The SdkConfig values that may change after the rider library has started; passed to
 * RiderLibraryInitializer.updateSdkConfig, which copies them into the shared config.
 */
data class UpdateSdkConfig(
    val localization: Locale,
    val adpRiderTrackingConfigModel: AdpRiderTrackingConfigModel?,
    val deliveryPromiseSettings: DeliveryPromiseSettings?,
    val thankYouPagePrepTextModel: ThankYouPagePrepTextModel?,
    val cashOnDeliveryId: Int?,
    val paymentNameHashMap: HashMap<String, String>?,
    val currency: String?,
    val userDataModel: OrderContext?,
)
