/*
 * Holds the settings handed to the SDK: theme, locale, map keys, collection names, delivery and
 * payment options, order context and environment. Two methods derive a (promise time, buffer time)
 * pair, preferring the store's promise time on an order and falling back to the delivery promise
 * settings. applySystemTheme resolves a Default theme once from the system dark flag. Equality,
 * hashing and the string form cover all fifteen constructor properties, and several of them are
 * var, so mutating an instance changes its hash.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.ThemeMode
import com.torlevex.api.model.checkoutapi.OrderInfo
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings
import com.torlevex.api.model.config.ridertracking.AdpRiderTrackingConfigModel
import com.torlevex.api.model.order.OrderHistoryList

import java.util.HashMap
import java.util.Locale

class SdkConfig(
    var themeMode: ThemeMode,
    var localization : Locale,
    val mapApiKeyGoogle : String,
    val mapKeyHuawei: String,
    val adpFireStoreCollectionName: String,
    val almpFireStoreCollectionName: String,
    var adpRiderTrackingConfigModel: AdpRiderTrackingConfigModel?,
    var deliveryPromiseSettings: DeliveryPromiseSettings?,
    var thankYouPagePrepTextModel: ThankYouPagePrepTextModel?,
    var cashOnDeliveryId: Int?,
    val adpDataManager: DataManager,
    var paymentNameHashMap: HashMap<String, String>?,
    var currency: String?,
    var userDataModel: OrderContext?,
    val environmentData: EnvironmentData,
    ) {
    /**
     * With store promise 30 and settings (20, 5) the result is (30, 5); with a null or zero store
     * promise it is (20, 5); with neither it is (0, 0).
     */
    fun getOrderPromiseTimes(
        info: OrderInfo?,
    ): Pair<Int, Int> {
        val promiseTime = info?.store?.promiseTime ?: 0
        val bufferTime = deliveryPromiseSettings?.bufferTime ?: 0

        // A store value of 0 is treated as missing, the same as null.
        if (promiseTime != 0)
            return Pair(promiseTime, bufferTime)

        // If settings exist but their promise time is null, the result is (0, buffer).
        deliveryPromiseSettings?.let {
            return Pair(it.promiseTime ?: 0, it.bufferTime ?: 0)
        }

        return Pair(0, 0)
    }

    /**
     * Same selection as getOrderPromiseTimes but takes a non-null history entry; for example,
     * store promise 0 with settings (20, 5) gives (20, 5).
     */
    fun getOrderHistoryPromiseTimes(
        orderInfo: OrderHistoryList,
    ): Pair<Int, Int> {
        // Try to get promiseTime from orderInfo first
        val promiseTime = orderInfo.store?.promiseTime ?: 0
        val bufferTime = deliveryPromiseSettings?.bufferTime ?: 0

        if (promiseTime != 0) {
            return Pair(promiseTime, bufferTime)
        }

        // Fall back to deliveryPromiseSettings if available
        return deliveryPromiseSettings?.let {
            Pair(it.promiseTime ?: 0, it.bufferTime ?: 0)
        } ?: Pair(0, 0)
    }

    /**
     * Compares every constructor property by value, so two separately built configs with equal
     * fields are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkConfig) return false

        return this.themeMode == other.themeMode &&
                this.localization == other.localization &&
                this.mapApiKeyGoogle == other.mapApiKeyGoogle &&
                this.mapKeyHuawei == other.mapKeyHuawei &&
                this.adpFireStoreCollectionName == other.adpFireStoreCollectionName &&
                this.almpFireStoreCollectionName == other.almpFireStoreCollectionName &&
                this.adpRiderTrackingConfigModel == other.adpRiderTrackingConfigModel &&
                this.deliveryPromiseSettings == other.deliveryPromiseSettings &&
                this.thankYouPagePrepTextModel == other.thankYouPagePrepTextModel &&
                this.cashOnDeliveryId == other.cashOnDeliveryId &&
                this.adpDataManager == other.adpDataManager &&
                this.paymentNameHashMap == other.paymentNameHashMap &&
                this.currency == other.currency &&
                this.userDataModel == other.userDataModel &&
                this.environmentData == other.environmentData
    }

    // hashCode consistent with equals
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, with null fields adding 0,
        // and Int overflow simply wraps. Because themeMode and other fields are var, a config
        // stored in a HashSet or as a HashMap key can no longer be found after those fields
        // change.
        var result = themeMode.hashCode()
        result = 31 * result + localization.hashCode()
        result = 31 * result + mapApiKeyGoogle.hashCode()
        result = 31 * result + mapKeyHuawei.hashCode()
        result = 31 * result + adpFireStoreCollectionName.hashCode()
        result = 31 * result + almpFireStoreCollectionName.hashCode()
        result = 31 * result + (adpRiderTrackingConfigModel?.hashCode() ?: 0)
        result = 31 * result + (deliveryPromiseSettings?.hashCode() ?: 0)
        result = 31 * result + (thankYouPagePrepTextModel?.hashCode() ?: 0)
        result = 31 * result + (cashOnDeliveryId?.hashCode() ?: 0)
        result = 31 * result + adpDataManager.hashCode()
        result = 31 * result + (paymentNameHashMap?.hashCode() ?: 0)
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (userDataModel?.hashCode() ?: 0)
        result = 31 * result + environmentData.hashCode()
        return result
    }

    /**
     * Only a Default theme is replaced, so the first call decides: Default with isDark true
     * becomes Dark, and a later call with false leaves it Dark.
     */
    fun applySystemTheme(isDark: Boolean) {
        // Only apply system theme if themeMode is Default
        // If themeMode is already set to Light or Dark, respect that setting
        if (themeMode == ThemeMode.Default) {
            themeMode = if (isDark) ThemeMode.Dark else ThemeMode.Light
        }
    }

    /**
     * Prints every property, both map key strings included, under the label SDKConfig.
     */
    override fun toString(): String {
        return "SDKConfig(" +
                "themeMode=$themeMode, " +
                "localization=$localization, " +
                "mapApiKeyGoogle=$mapApiKeyGoogle, " +
                "mapKeyHuawei=$mapKeyHuawei, " +
                "adpFireStoreCollectionName=$adpFireStoreCollectionName, " +
                "almpFireStoreCollectionName=$almpFireStoreCollectionName, " +
                "adpRiderTrackingConfigModel=$adpRiderTrackingConfigModel, " +
                "deliveryPromiseSettings=$deliveryPromiseSettings, " +
                "thankYouPagePrepTextModel=$thankYouPagePrepTextModel, " +
                "cashOnDeliveryId=$cashOnDeliveryId, " +
                "adpDataManager=$adpDataManager, " +
                "paymentNameHashMap=$paymentNameHashMap, " +
                "currency=$currency, " +
                "userDataModel=$userDataModel, " +
                "environmentData=$environmentData" +
                ")"
    }
}
