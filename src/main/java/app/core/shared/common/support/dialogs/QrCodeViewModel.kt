package app.core.shared.common.support.dialogs

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.common.shared.base.dialogs.AnalyticsLogger2
import com.sydevan.me.App
import com.qtr.hardeesburger.fastfood.R
import com.torlevex.permissionutil.constants.PermissionConstant
import com.torlevex.qr.model.QRConfigErrors
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.SessionManager

/**
 * State of the store QR scanner on the map screen: the error texts the scanner shows, a store
 * code waiting to be handed to the scanner (e.g. from a deep link), the camera permission state
 * and the scan analytics.
 */
class QrCodeViewModel(private val sessionManager: SessionManager) : ViewModel() {

    private val qrCode = MutableLiveData<String>()
    private val configErrors = MutableLiveData<QRConfigErrors>()
    private var permissionDenied = false

    fun getQrCodeLiveData(): LiveData<String> = qrCode

    fun getQrConfig(): LiveData<String> = getQrCodeLiveData()

    fun getScanResult(): LiveData<String> = getQrCodeLiveData()

    fun getConfigErrorLiveData(): LiveData<QRConfigErrors> = configErrors

    fun getQrConfigErrors(): LiveData<QRConfigErrors> = getConfigErrorLiveData()

    fun getConfigErrors(): LiveData<QRConfigErrors> = getConfigErrorLiveData()

    /** Publishes the scanner's error texts in the app language. */
    fun loadConfig() {
        val resources = ResourceProvider.getInstance(App.getAppContext())
        val errors = QRConfigErrors()
        errors[ERROR_INVALID_STORE] = resources.getString(R.string.no_outlets_with_service_in_this_city)
        errors[ERROR_SERVICE_NOT_AVAILABLE] = resources.getString(R.string.order_mode_not_available)
        configErrors.value = errors
    }

    fun loadQrConfigErrors() = loadConfig()

    fun loadScanConfig() = loadConfig()

    fun loadQrErrors() = loadConfig()

    fun startQrListening() = loadConfig()

    /** Hands a pending store code to the scanner once, then forgets it. */
    fun loadCode() {
        val prefs = sessionManager.prefManager
        val pending = prefs.pendingStoreCode
        if (!pending.isNullOrBlank()) {
            prefs.setPendingStoreCode(null)
            qrCode.value = pending
        }
    }

    fun loadQrConfig() = loadCode()

    fun fetchQrConfig() = loadCode()

    /** True once the user refused the camera for good and it is still not granted. */
    fun isPermissionDenied(): Boolean =
        permissionDenied && !PermissionHelper.isGranted(App.getAppContext(), PermissionConstant.PermissionType.CAMERA)

    fun isCameraPermanentlyDenied(): Boolean = isPermissionDenied()

    fun isCameraPermissionBlocked(): Boolean = isPermissionDenied()

    fun isCameraBlocked(): Boolean = isPermissionDenied()

    fun isCameraPermissionDenied(): Boolean = isPermissionDenied()

    /** Records the answer of the last camera permission request. */
    fun setPermissionDenied(permanentlyDenied: Boolean) {
        permissionDenied = permanentlyDenied
    }

    fun setCameraPermanentlyDenied(permanentlyDenied: Boolean) = setPermissionDenied(permanentlyDenied)

    fun setCameraPermissionBlocked(permanentlyDenied: Boolean) = setPermissionDenied(permanentlyDenied)

    fun setCameraBlocked(permanentlyDenied: Boolean) = setPermissionDenied(permanentlyDenied)

    fun setCameraPermissionDenied(permanentlyDenied: Boolean) = setPermissionDenied(permanentlyDenied)

    fun getDefaultCountry(): String? = sessionManager.prefManager.selectedCountry

    /** Logs a store QR scan that selected [storeName] for the given order type. */
    fun trackPickup(
        currency: String?, countryCode: String?, mobileNumber: String?, customerId: String?,
        orderType: String, storeId: Int, storeName: String?, cityId: Int, cityName: String?
    ) {
        val data = Bundle()
        data.putString("Currency", currency)
        data.putString("CountryCode", countryCode)
        data.putString("MobileNumber", mobileNumber)
        data.putString("CustomerId", customerId)
        data.putString("OrderType", orderType)
        data.putInt("StoreId", storeId)
        data.putString("StoreName", storeName)
        data.putInt("CityId", cityId)
        data.putString("CityName", cityName)
        AnalyticsLogger2.sendEvent("qr_store_selected", data)
    }

    fun trackQrScan(currency: String?, countryCode: String?, mobileNumber: String?, customerId: String?, orderType: String, storeId: Int, storeName: String?, cityId: Int, cityName: String?) =
        trackPickup(currency, countryCode, mobileNumber, customerId, orderType, storeId, storeName, cityId, cityName)

    fun submitQrCode(currency: String?, countryCode: String?, mobileNumber: String?, customerId: String?, orderType: String, storeId: Int, storeName: String?, cityId: Int, cityName: String?) =
        trackPickup(currency, countryCode, mobileNumber, customerId, orderType, storeId, storeName, cityId, cityName)

    fun submitScan(currency: String?, countryCode: String?, mobileNumber: String?, customerId: String?, orderType: String, storeId: Int, storeName: String?, cityId: Int, cityName: String?) =
        trackPickup(currency, countryCode, mobileNumber, customerId, orderType, storeId, storeName, cityId, cityName)

    private companion object {
        // Keys QRCodeReaderView looks its error texts up by.
        const val ERROR_INVALID_STORE = "INVALID_STORE"
        const val ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE"
    }
}
