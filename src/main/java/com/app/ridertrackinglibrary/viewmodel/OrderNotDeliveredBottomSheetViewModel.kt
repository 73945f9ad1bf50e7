/*
 * Drives an "order not delivered" bottom sheet by storing a rider and a store phone number, then
 * loading localized texts and emitting one render event. init must run first: it saves both
 * numbers at once, then on the IO dispatcher picks description and call-to-action texts from
 * sdkConfig by its localization. The partner flag decides which render event goes out. Each call
 * method emits a CallStoreRider event with one of the stored numbers.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.torlevex.api.model.checkoutapi.OrderInfo
import java.util.Locale
import kotlinx.coroutines.launch
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig

class OrderNotDeliveredBottomSheetViewModel(
    private val dispatcherProviderImpl: DispatcherProvider2,
    private val sdkConfig: SdkConfig
) : BaseViewModel(dispatcherProviderImpl) {
    /**
     * Both numbers start empty, so a call event emitted before init carries an empty phoneNo.
     */
    private var storePhoneNumber: String = ""
    private var riderPhoneNumber: String = ""
    /**
     * Emits the same event as onReportClicked, using the store number chosen in init.
     */
    fun callStore() {
        emitData(
            UiEvent.CallStoreRider(
                phoneNo = storePhoneNumber
            )
        )
    }

    /**
     * Emits the same event as onCallRiderClicked, with the rider number passed to init.
     */
    fun callStoreRider() {
        emitData(
            UiEvent.CallStoreRider(
                phoneNo = riderPhoneNumber
            )
        )
    }

    /**
     * One of the two render events is emitted per init call, and CallStoreRider is emitted on each
     * call-button method.
     */
    sealed class UiEvent : ScreenState2() {
        data class RenderUI(
            val descriptionText: String,
            val callStoreCTAText: String,
            val callRiderCTAText: String
        ) :
            UiEvent()

        data class RenderUINonIntegratedPartner(
            val descriptionText: String,
            val callStoreCTAText: String,
            val isIntegratedPartner: Boolean
        ) :
            UiEvent()

        /**
         * Carries either the store or the rider number, and the event itself does not say which.
         */
        data class CallStoreRider(val phoneNo: String) : UiEvent()
    }

    fun init(
        riderPhoneNo: String,
        orderInformation: OrderInfo?,
        isNonIntegratedPartner: Boolean
    ) {
        // The numbers are set before the coroutine starts, so the call methods work while texts
        // are still loading. A phone1 that is an empty string is kept, and only when both store
        // phones are null does the store number become empty.
        riderPhoneNumber = riderPhoneNo
        // Falls back to the second store phone only when the first one is missing
        storePhoneNumber =
            orderInformation?.store?.phone1 ?: orderInformation?.store?.phone2.orEmpty()
        // All three texts default to empty, so a missing config level, popup entry or language key
        // leaves that text empty instead of failing.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            var notDeliveredDescriptionText = ""
            var notDeliveredCTAText = ""
            var callRiderCTAText = ""
            
            // Safe NULL checks for rider tracking config
            sdkConfig.adpRiderTrackingConfigModel?.let { notDelivered ->
                notDelivered?.popupMessage?.notDelivered?.let { popupMessage ->
                    when (sdkConfig.localization.toString().lowercase(Locale.ROOT)) {
                        // Both sides are lowercased with Locale.ROOT, so a localization differing
                        // only in letter case still matches, while the map lookup uses arabicCode
                        // as declared.
                        arabicCode.lowercase(Locale.ROOT) -> {
                            notDeliveredDescriptionText =
                                popupMessage?.displayText?.get(arabicCode).orEmpty()
                            notDeliveredCTAText = popupMessage?.ctaText?.get(arabicCode).orEmpty()
                        }
                        frenchCode.lowercase(Locale.ROOT) -> {
                            notDeliveredDescriptionText =
                                popupMessage?.displayText?.get(frenchCode).orEmpty()
                            notDeliveredCTAText = popupMessage?.ctaText?.get(frenchCode).orEmpty()
                        }
                        else -> {
                            // Any localization matching neither code reads the englishCode
                            // entries.
                            notDeliveredDescriptionText =
                                popupMessage?.displayText?.get(englishCode).orEmpty()
                            notDeliveredCTAText = popupMessage?.ctaText?.get(englishCode).orEmpty()
                        }
                    }
                }
            }
            
            // Safe NULL checks for rider calling config
            sdkConfig.adpRiderTrackingConfigModel?.let { notDelivered ->
                notDelivered?.popupMessage?.riderCalling?.let { popupMessage ->
                    when (sdkConfig.localization.toString().lowercase(Locale.ROOT)) {
                        // The same language choice applies here, but only ctaText is read from
                        // riderCalling.
                        arabicCode.lowercase(Locale.ROOT) -> {
                            callRiderCTAText = popupMessage?.ctaText?.get(arabicCode).orEmpty()
                        }
                        frenchCode.lowercase(Locale.ROOT) -> {
                            callRiderCTAText = popupMessage?.ctaText?.get(frenchCode).orEmpty()
                        }
                        else -> {
                            callRiderCTAText = popupMessage?.ctaText?.get(englishCode).orEmpty()
                        }
                    }
                }
            }
            
            // This branch passes no rider CTA text and always sets isIntegratedPartner to false,
            // so the rider text reaches the UI only through RenderUI.
            if (isNonIntegratedPartner) {
                emitData(
                    UiEvent.RenderUINonIntegratedPartner(
                        descriptionText = notDeliveredDescriptionText,
                        callStoreCTAText = notDeliveredCTAText,
                        isIntegratedPartner = false
                    )
                )
            } else {
                emitData(
                    UiEvent.RenderUI(
                        descriptionText = notDeliveredDescriptionText,
                        callStoreCTAText = notDeliveredCTAText,
                        callRiderCTAText = callRiderCTAText
                    )
                )
            }
        }
    }

    /** The call-rider button: dials the rider's number stored by init. */
    fun onCallRiderClicked() {
        emitData(UiEvent.CallStoreRider(riderPhoneNumber))
    }

    /** The report button (its text is the call-store CTA): dials the store's number stored by init. */
    fun onReportClicked() {
        emitData(UiEvent.CallStoreRider(storePhoneNumber))
    }
}
