/*
 * The view model prepares a call-the-rider dialog and reports the user's call tap, sending both as
 * events through emitData. showCallDialog stores the phone number first. It then picks the
 * localized description and button texts on the io dispatcher and emits RenderUI.
 * onCallRiderClicked emits CallRider with the number stored last, so it sends an empty number if
 * showCallDialog has not run.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import kotlinx.coroutines.launch

class CallDeliveryRiderBottomSheetViewModel(
    private val dispatcherProviderImpl: DispatcherProvider2,
    private val sdkConfig: SdkConfig
) :
    BaseViewModel(dispatcherProviderImpl) {
    var riderPhoneNo = ""

    fun onCallRiderClicked() {
        emitData(ViewEvent.CallRider(riderPhoneNo))
    }

    fun showCallDialog(riderName: String, riderPhoneNo: String) {
        // The number is stored before the coroutine starts, so a tap right after this call already
        // uses the new number.
        this.riderPhoneNo = riderPhoneNo
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            // Both texts stay empty when the config lacks the rider tracking model, the popup
            // message or the rider-calling entry. RenderUI is emitted anyway.
            var descriptionText = ""
            var callCTAText = ""
            val adpRiderTrackingConfigModel =
                sdkConfig.adpRiderTrackingConfigModel
            adpRiderTrackingConfigModel?.let { config ->
                val riderCallingModel = config.popupMessage?.riderCalling
                riderCallingModel?.let {
                    // Only the config value is lowercased. Each map lookup uses the code exactly
                    // as declared, and a null or other localization uses the English texts.
                    when (sdkConfig.localization.toString()
                        .lowercase()) {
                        arabicCode.lowercase() -> {
                            descriptionText = riderCallingModel.displayText?.get(arabicCode) ?: ""
                            callCTAText = riderCallingModel.ctaText?.get(arabicCode) ?: ""
                        }
                        frenchCode.lowercase() -> {
                            descriptionText = riderCallingModel.displayText?.get(frenchCode) ?: ""
                            callCTAText = riderCallingModel.ctaText?.get(frenchCode) ?: ""
                        }
                        else -> {
                            descriptionText = riderCallingModel.displayText?.get(englishCode) ?: ""
                            callCTAText = riderCallingModel.ctaText?.get(englishCode) ?: ""
                        }
                    }
                }
            }
            emitData(
                ViewEvent.RenderUI(
                    descriptionText = descriptionText,
                    callCTAText = callCTAText,
                    riderName = riderName
                )
            )
        }
    }

    /**
     * CallRider carries the number to dial, and RenderUI carries the dialog texts and rider name.
     */
    sealed class ViewEvent: ScreenState2() {
        data class CallRider(val riderPhoneNo: String) : ViewEvent()

        data class RenderUI(
            val descriptionText: String,
            val callCTAText: String,
            val riderName: String
        ) : ViewEvent()
    }
}
