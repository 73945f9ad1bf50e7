/*
 * Drives a bottom sheet where a customer picks delivery instructions and sends them to the rider
 * as chat messages. init stores the order and rider ids from the tracking response and, on the io
 * dispatcher, turns the configured instruction options into a RenderUI state in the SDK language.
 * initiateAndSendMessage later opens a customer-to-driver chat with those stored ids and, only
 * when that succeeds, sends the chosen messages into it. All results reach the view through
 * emitData as ScreenState2 values, so the view must handle both the shared loading, error and idle
 * states and the two UiState cases here.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.torlevex.api.model.checkoutapi.OrderInfo
import t.tc.mtm.slky.cegcp.dialogs.ApiErrorResponse
import t.tc.mtm.slky.cegcp.dialogs.ChatApi
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2
import t.tc.mtm.slky.cegcp.dialogs.SelectionItem
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The dispatcher provider is handed to BaseViewModel and also supplies the io dispatcher for every
 * launch here; the chat API and Firestore manager are used only by the send flow.
 */
class RiderDeliveryInstructionBottomSheetViewModel(
    private val dispatcherProviderImpl: DispatcherProvider2,
    private val sdkConfig: SdkConfig,
    private val chatRepository: ChatApi,
    private val firestoreManager: FirestoreManager,
) : BaseViewModel(dispatcherProviderImpl) {

    /**
     * Screen-specific states layered on ScreenState2: RenderUI fills the sheet after each init,
     * and InstructionSendSuccess ends a successful send.
     */
    sealed class UiState : ScreenState2() {
        data class RenderUI(
            val dataList: List<SelectionItem>,
            val headerText: String,
            val ctaText: String,
        ) : UiState()

        /**
         * Holds the send payload as received from the success result, which may be null.
         */
        data class InstructionSendSuccess(val sendMessageResponse: SendMessageResponse?) : UiState()
    }

    /**
     * These fields stay null until init runs; each init call overwrites all of them, so the send
     * flow uses the order last passed to init.
     */
    private var trackId: String? = null
    private var countryId: String? = null
    private var almpStoreId: String? = null
    private var almpOrderId: String? = null
    private var orderId: String? = null
    private var customerName: String? = null
    private var riderId: String? = null
    private var riderName: String? = null
    private var orderInfo: OrderInfo? = null

    /**
     * Emits LoadingState, then on the io dispatcher runs the token step, opens the chat and sends
     * messageList through sendMessage; whichever branch is taken, IdleState is emitted last, so
     * the view sees for example Loading, InstructionSendSuccess, Idle on success or Loading,
     * ErrorState, Idle on a network failure.
     */
    fun initiateAndSendMessage(messageList: List<String>) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            emitData(ScreenState2.LoadingState)
            // Runs before either chat request is built, so both calls happen after it returns.
            getAlmpApiAccessToken(firestoreManager, sdkConfig)
            // The same chat type goes into both the initiate and the send request.
            val chatType = "CUSTOMER_TO_DRIVER"
            val initiateChatRequest = InitiateChatRequest(
                customerId = orderInfo?.userId,
                customerName = customerName,
                driverId = riderId,
                driverName = riderName,
                chatType = chatType,
                orderId = orderId,
                storeId = almpStoreId,
                trackId = trackId
            )
            // Only a Success result leads on to sending; Error and NetworkError stop the flow with
            // no message sent.
            when (val initiateChat = chatRepository.initiateChat(initiateChatRequest)) {
                is ApiResult.Success -> {
                    // The chat identifier comes from the initiate response; if that response has
                    // no data the identifier is null and the request is still sent.
                    val sendMessageRequest = SendMessageRequest(
                        chatIdentifier = initiateChat.data?.chatIdentifier,
                        countryId = countryId,
                        chatType = chatType,
                        messages = messageList,
                        orderId = orderId,
                        storeId = almpStoreId,
                    )
                    sendMessage(sendMessageRequest)
                }

                is ApiResult.Error -> {
                    // Wraps the API's error message so the view can show it.
                    emitData(ScreenState2.ErrorWithData(ApiErrorResponse(initiateChat.message)))
                }

                is ApiResult.NetworkError -> {
                    // Network failures carry no message, so a plain error state is emitted.
                    emitData(ScreenState2.ErrorState)
                }
            }
            emitData(ScreenState2.IdleState)
        }

    }

    /**
     * Maps the send result onto states in the same way as the initiate step; it runs inside the
     * caller's coroutine, so the caller's IdleState follows whichever state this emits.
     */
    private suspend fun sendMessage(sendMessageRequest: SendMessageRequest) {
        when (val sendMessage = chatRepository.sendMessage(sendMessageRequest)) {
            is ApiResult.Success -> {
                emitData(UiState.InstructionSendSuccess(sendMessage.data))
            }

            is ApiResult.Error -> {
                emitData(ScreenState2.ErrorWithData(ApiErrorResponse(sendMessage.message)))
            }

            is ApiResult.NetworkError -> {
                emitData(ScreenState2.ErrorState)
            }
        }
    }

    /**
     * Fields set here feed the later chat requests, so this must run before
     * initiateAndSendMessage; with a null response, every id and name sent is null but the
     * customer id, which is the order's user id.
     */
    fun init(orderInfo: OrderInfo?, response: OrderTrackingDataResponse?) {
        riderId = response?.riderId
        riderName = response?.riderName
        this.orderInfo = orderInfo
        trackId = response?.trackId
        countryId = response?.countryId
        almpOrderId = response?.almpOrderId
        customerName = response?.customerName
        orderId = response?.orderId
        almpStoreId = response?.almpStoreId
        // The sheet content is built asynchronously, so init returns before RenderUI is emitted.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            val list = mutableListOf<SelectionItem>()
            var headerText = ""
            var ctaText = ""
            // With no delivery instructions configured, none of the branches below run and
            // RenderUI is emitted with an empty list and empty header and button texts.
            val deliveryInstructions = sdkConfig.adpRiderTrackingConfigModel?.deliveryInstructions
            if (deliveryInstructions != null) {

                // Labels follow the SDK language (Arabic, French, otherwise English); the last option gets its own item type.
                val localization = sdkConfig.localization.toString().lowercase(Locale.ROOT)
                // Both sides are lowercased with Locale.ROOT, so the match ignores case regardless
                // of the device locale.
                if (localization == arabicCode.lowercase(
                        Locale.ROOT
                    )
                ) {
                    val options = deliveryInstructions.options
                    if (options != null) {
                        // With three options, the first two become CheckableItem and the third
                        // EditableItem; a single option becomes only an EditableItem; a missing
                        // Arabic title or icon URL becomes an empty string.
                        options.forEachIndexed { index, it ->
                            if (index == options.lastIndex) {
                                list.add(
                                    SelectionItem.EditableItem(
                                        title = it.ar ?: "",
                                        iconUrl = it.iconUrl ?: ""
                                    )
                                )
                            } else {
                                list.add(
                                    SelectionItem.CheckableItem(
                                        title = it.ar ?: "",
                                        iconUrl = it.iconUrl ?: ""
                                    )
                                )
                            }
                        }
                    }
                    // Header and button texts are looked up in their maps by arabicCode as given,
                    // not lowercased; a missing map or key gives an empty string.
                    headerText = deliveryInstructions.displayText?.get(
                        arabicCode
                    ) ?: ""
                    ctaText = deliveryInstructions.ctaText?.get(arabicCode) ?: ""

                } else if (localization == frenchCode.lowercase(Locale.ROOT)
                ) {
                    // Same mapping as the Arabic branch, using the French titles and the
                    // frenchCode entries.
                    val options = deliveryInstructions.options
                    if (options != null) {
                        options.forEachIndexed { index, it ->
                            if (index == options.lastIndex) {
                                list.add(
                                    SelectionItem.EditableItem(
                                        title = it.fr ?: "",
                                        iconUrl = it.iconUrl ?: ""
                                    )
                                )
                            } else {
                                list.add(
                                    SelectionItem.CheckableItem(
                                        title = it.fr ?: "",
                                        iconUrl = it.iconUrl ?: ""
                                    )
                                )
                            }
                        }
                    }
                    headerText = deliveryInstructions.displayText?.get(
                        frenchCode
                    ) ?: ""
                    ctaText = deliveryInstructions.ctaText?.get(frenchCode) ?: ""


                } else {
                    // Any other localization falls back to the English titles and the englishCode
                    // entries.
                    val options = deliveryInstructions.options
                    if (options != null) {
                        options.forEachIndexed { index, it ->
                            if (index == options.lastIndex) {
                                list.add(
                                    SelectionItem.EditableItem(
                                        title = it.en ?: "",
                                        iconUrl = it.iconUrl ?: ""
                                    )
                                )
                            } else {
                                list.add(
                                    SelectionItem.CheckableItem(
                                        title = it.en ?: "",
                                        iconUrl = it.iconUrl ?: ""
                                    )
                                )
                            }
                        }
                    }
                    headerText = deliveryInstructions.displayText?.get(
                        englishCode
                    ) ?: ""
                    ctaText = deliveryInstructions.ctaText?.get(englishCode) ?: ""
                }

            }
            // Reached from every language branch and when no instructions exist, so each init ends
            // with a render state even when the list is empty.
            emitData(
                UiState.RenderUI(
                    dataList = list,
                    headerText = headerText,
                    ctaText = ctaText
                )
            )
        }
    }

}
