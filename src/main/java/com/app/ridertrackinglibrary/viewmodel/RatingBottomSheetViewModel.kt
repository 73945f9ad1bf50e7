/*
 * Backs a rider rating bottom sheet: it turns the SDK's feedback configuration into localized chip
 * lists, tracks which side is showing, and builds the rating request. loadFeedbackOptions fills
 * the two chip maps and the header. onRatingSelected then picks a list by star value and sets
 * chipType, which manageOtherChipOption and setOtherInfoText read. submitRating maps the chosen
 * chip ids back to their texts, and each step reports to the screen through emitData with a
 * UiEvent.
 */
package com.app.ridertrackinglibrary.viewmodel

import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2
import t.tc.mtm.slky.cegcp.dialogs.RiderRepository
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.util.Locale

class RatingBottomSheetViewModel(
    private val dispatcherProviderImpl: DispatcherProvider2,
    private val sdkConfig: SdkConfig,
    private val riderRepository: RiderRepository,
) : BaseViewModel(dispatcherProviderImpl) {

    /**
     * Keyed by position in the configured scenario list, so a chip id is that index; both maps
     * stay null until loadFeedbackOptions reaches its fill step.
     */
    private var negativeChipData: HashMap<Int, String>? = null
    private var positiveChipData: HashMap<Int, String>? = null
    private var headerText = ""
    /**
     * Starts as OTHER, so the other-option check and setOtherInfoText do nothing until
     * onRatingSelected picks a side.
     */
    private var chipType = ChipType.OTHER
    /**
     * Extra text is kept per side, so switching between positive and negative ratings shows each
     * side's own text again.
     */
    private var positiveOtherInfoText = ""
    private var negativeOtherInfoText = ""

    sealed class UiEvent : ScreenState2() {
        data class RenderUi(val rating: Float) : UiEvent()
        data class RiderRatingChips(
            val chipData: HashMap<Int, String>?,
            val headerText: String,
            val otherInfoText: String,
            val chipType: ChipType,
        ) : UiEvent()

        data class ManageOtherChipOption(val isOtherOptionSelected: Boolean) : UiEvent()
        data class SubmitRating(val request: GiveRiderRatingRequest) : UiEvent()
    }

    fun loadFeedbackOptions(rating: Float) {
        // Runs on the io dispatcher; with no rider tracking config it returns early, leaving the
        // maps and header as they were.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            val riderTrackingConfigModel =
                sdkConfig.adpRiderTrackingConfigModel ?: return@launch
            // Pick the scenario key matching the configured localization
            val localization = sdkConfig.localization.toString().lowercase(Locale.ROOT)
            // Comparison ignores case on both sides; any other localization value falls back to
            // englishCode.
            val localeKey = when {
                localization == arabicCode.lowercase(
                    Locale.ROOT
                ) -> arabicCode

                localization == frenchCode.lowercase(
                    Locale.ROOT
                ) -> frenchCode

                else -> englishCode
            }
            // Fresh maps drop chips from an earlier load; a locale missing from the config leaves
            // them empty.
            negativeChipData = HashMap()
            positiveChipData = HashMap()

            riderTrackingConfigModel.feedbackOptions?.let { feedbackOptions ->
                feedbackOptions.positiveScenarios?.get(localeKey)?.let {
                    it.forEachIndexed { index, scenario ->
                        positiveChipData?.set(index, scenario)
                    }
                }
                feedbackOptions.negativeScenarios?.get(localeKey)?.let {
                    it.forEachIndexed { index, scenario ->
                        negativeChipData?.set(index, scenario)
                    }
                }
            }
            // A header missing for the locale gives an empty header.
            headerText = riderTrackingConfigModel.feedbackOptions?.headerText?.get(localeKey) ?: ""
        }
        emitData(UiEvent.RenderUi(rating))
    }

    fun manageOtherChipOption(chipsIds: List<Int>) {
        // The "other" option is the last chip of each list
        val positiveOtherOptionID = (positiveChipData?.size ?: 0) - 1
        val negativeOtherOptionID = (negativeChipData?.size ?: 0) - 1
        var isOtherOptionSelected = false
        for (chipId in chipsIds) {
            // Only the list matching the current chipType is checked, so the last id of the hidden
            // list does not count.
            if ((chipType == ChipType.POSITIVE && chipId == positiveOtherOptionID)
                || chipType == ChipType.NEGATIVE && chipId == negativeOtherOptionID
            ) {
                isOtherOptionSelected = true
                break
            }
        }
        emitData(UiEvent.ManageOtherChipOption(isOtherOptionSelected))
    }

    fun setOtherInfoText(text: String) {
        if (chipType == ChipType.POSITIVE) {
            positiveOtherInfoText = text
        } else if (chipType == ChipType.NEGATIVE) {
            negativeOtherInfoText = text
        }
    }


    fun onRatingSelected(rating: Float) {
        // Ratings 1 and 2 show negative chips and anything above 2 shows positive; other values,
        // such as 0 or 1.5, emit nothing and keep the previous chipType.
        if (rating == 2f || rating == 1f) {
            chipType = ChipType.NEGATIVE
            emitData(
                UiEvent.RiderRatingChips(
                    negativeChipData, headerText, negativeOtherInfoText, chipType
                )
            )
        } else if (rating > 2f) {
            chipType = ChipType.POSITIVE
            emitData(
                UiEvent.RiderRatingChips(
                    positiveChipData, headerText, positiveOtherInfoText, chipType
                )
            )
        }
    }

    fun submitRating(chipsIds: List<Int>, rating: Float, feedback: String) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            val chipTexts = chipsIds.map { index ->
                if (rating <= 2f) {
                    // An id not in the map becomes an empty string; a map never loaded yields null
                    // for every id.
                    negativeChipData?.getOrDefault(index, "")
                } else {
                    positiveChipData?.getOrDefault(index, "")
                }
            }
            val request = GiveRiderRatingRequest().apply {
                customerComments = feedback
                customerRating = rating
                customerFeedback = chipTexts
            }
            // Emitted from the io coroutine once the request is built.
            emitData(UiEvent.SubmitRating(request))
        }
    }
}
