/*
 * A process-wide singleton keeps the SdkConfig given to setSdkConfig and answers lookups from it,
 * such as collection names, buffer time, on-hold messages, promise times and thank-you text. While
 * no config is set, these lookups fall back to empty strings, zero, null or Pair(0, 0). It also
 * keeps two values the config does not supply: a calling switch and per-order booleans keyed by
 * order id. setSdkConfig has to run before the config getters are useful, because each of them
 * reads the stored config when it is called.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.torlevex.api.model.order.OrderHistoryList
import t.tc.mtm.slky.cegcp.dialogs.AppLog
import t.tc.mtm.slky.cegcp.dialogs.ArrivalStatusCalculator
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig

object SdkConfigDataHelper  {

    private var sdkConfig: SdkConfig? = null

    fun setSdkConfig(sdkConfig: SdkConfig) {
        this.sdkConfig = sdkConfig
        // keeps the previous value when the config has no rider tracking model
        sdkConfig.adpRiderTrackingConfigModel?.let {
            // A model whose affiliateEstimateTime is null resets the stored value to 0.
            affiliateEstimateTime = it.affiliateEstimateTime ?: 0
        }
    }
    fun getConfigString(): String {
        return sdkConfig?.adpFireStoreCollectionName ?: ""
    }

    fun getCollectionName(orderId: String): String {
        // The parts are joined with an underscore and the suffix is lowercased, so prefix "rt" and
        // suffix "EU" give "rt_eu". With no config or user data, the string reads "null_null".
        val value = "${sdkConfig?.userDataModel?.prefix}_${sdkConfig?.userDataModel?.suffix?.lowercase()}"
        AppLog.d("getFireStoreCollectionName->",value)
        return value
    }

    // Helper methods to access specific config properties
    fun getBufferTime(): Int {
        return sdkConfig?.adpRiderTrackingConfigModel?.almpBufferTime ?: 0
    }

    suspend fun isOrderDelayedAfterPickup(estimateTimeDuration:Int,pickUpTime: Long, orderHistoryPromiseTimes: Pair<Int, Int>?): Boolean {
        // Missing promise times are sent as Pair(0, 0), and the buffer comes from getBufferTime.
        return when(ArrivalStatusCalculator.estimateArrivalStatus(
            rawOrderCreatedAt = pickUpTime,
            promiseTime = estimateTimeDuration,
            bufferTime = getBufferTime(),
            storePromiseAndBufferTime = orderHistoryPromiseTimes ?: Pair(0, 0)
        )){
            ArrivalStatus.BEFORE_TIME, ArrivalStatus.ON_TIME  -> false
            // DELAYED and ELSE both count as delayed, while BEFORE_TIME and ON_TIME do not.
            ArrivalStatus.DELAYED , ArrivalStatus.ELSE-> true
        }
    }



    fun getOrderHoldStatus(
        isOnHold: Boolean,
        inKitchen: Boolean,
    ): Pair<Boolean, String> {

        // The hold flag passes through unchanged, and a missing message becomes an empty string.
        return Pair(isOnHold, getOnHoldMessage(inKitchen) ?: "")

    }
    fun getCollectionSuffix():String?{
        return sdkConfig?.userDataModel?.suffix
    }
    private var affiliateEstimateTime: Int = 0

    fun getOnHoldMessage(inKitchen:Boolean): String? {
        val onHoldMessage =  if(inKitchen)  sdkConfig?.adpRiderTrackingConfigModel?.orderOnHoldMessage?.getInKitchen() else  sdkConfig?.adpRiderTrackingConfigModel?.orderOnHoldMessage?.getBikeIssue()
        // Localization goes through toString and lowercase, so "AR" picks the "Ar" entry. A null
        // or unknown localization falls to "En".
        return when (sdkConfig?.localization.toString().lowercase()) {
            "Ar".lowercase() -> onHoldMessage?.get("Ar")
            "Fr".lowercase() -> onHoldMessage?.get("Fr")
            else -> onHoldMessage?.get("En")
        }

    }


    fun getPickupTimes(orderInfo: OrderHistoryList): Pair<Int, Int>{
        // Pair(0, 0) stands in when no config is set or the config returns null.
        return sdkConfig?.getOrderHistoryPromiseTimes(orderInfo) ?: Pair(0,0)
    }

    fun getThankYouPageText() = sdkConfig?.thankYouPagePrepTextModel

    // calling feature
    private var isCallingEnabled = false

    fun setCallingEnabled(enabled: Boolean) {
        isCallingEnabled = enabled
    }
    fun isCallingEnabled(): Boolean = isCallingEnabled



    private val orderFlags = HashMap<String, Boolean>()

    fun setOrderFlag(isLmpApplicable: Boolean, orderId: String) {
        // Setting the same order id again overwrites the earlier flag.
        orderFlags[orderId] = isLmpApplicable
    }

    fun getOrderFlag(orderId: String): Boolean {
        // An order id that was never set reads as false.
        return orderFlags[orderId] ?: false
    }
}
