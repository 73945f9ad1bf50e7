/*
 * Holds the shared view-model logic: two SingleLiveEvent streams and a router that decides which
 * stream each screen state goes to. loaderEvents is observed by BaseActivity to drive the global
 * loader and error toasts. uiEvents is left for screens to observe themselves. A helper also reads
 * an API access token from Firestore into the shared SdkConfig.
 */
package com.app.ridertrackinglibrary.base

import androidx.lifecycle.viewModelScope
import t.tc.mtm.slky.cegcp.dialogs.AppLog
import androidx.lifecycle.ViewModel
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider
import t.tc.mtm.slky.cegcp.dialogs.ScreenState2
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import t.tc.mtm.slky.cegcp.dialogs.ViewState
import com.app.ridertrackinglibrary.entity.response.AlmpAccessTokenResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.utils.helper.SingleLiveEvent
import kotlinx.coroutines.launch

/**
 * When dispatcherProvider is null, emitData posts nothing at all.
 */
open class BaseViewModel(private val dispatcherProvider: DispatcherProvider? = null) :
    ViewModel() {

    val loaderEvents: SingleLiveEvent<ScreenState2> = SingleLiveEvent()
    val uiEvents: SingleLiveEvent<ScreenState2> = SingleLiveEvent()

    val englishCode = "En"
    val arabicCode = "Ar"
    val frenchCode = "Fr"

    /**
     * Example: emitData(LoadingState) goes to loaderEvents, so BaseActivity shows the dialog.
     * emitData(LoadingState, a non-Idle ViewState) goes to uiEvents, so no global loader appears.
     * Error states always go to loaderEvents, and any other state goes to uiEvents.
     */
    open fun emitData(uiEvent: ScreenState2, loaderType: ViewState = ViewState.Idle) {
        dispatcherProvider?.getDispatcher()?.let {
            // Setting LiveData.value throws off the main thread, so the provided dispatcher must
            // run on the main thread.
            viewModelScope.launch(it) {
                with(uiEvent) {
                    when (this) {
                        is ScreenState2.LoadingState -> {
                            if (loaderType == ViewState.Idle) loaderEvents.value = this
                            else uiEvents.value = this
                        }

                        is ScreenState2.IdleState -> {
                            if (loaderType == ViewState.Idle) loaderEvents.value = this
                            else uiEvents.value = this
                        }

                        is ScreenState2.ErrorState -> {
                            loaderEvents.value = this
                        }

                        is ScreenState2.ErrorWithData -> {
                            loaderEvents.value = this
                        }

                        else -> {
                            uiEvents.value = this
                        }
                    }
                }
            }
        }
    }
    suspend fun getAlmpApiAccessToken(firestoreManager: FirestoreManager, sdkConfig: SdkConfig) {
        try {
            val document: AlmpAccessTokenResponse? = firestoreManager.getDocumentDataOnce(
                "rider_rating",
                "token"
            ) // Returns Firestore Doc

            // A missing document or null accessToken stores an empty string, overwriting any
            // previous token.
            sdkConfig.environmentData.apiAccessToken = document?.accessToken ?: ""

        } catch (e: Exception) {

            // Exceptions are logged and swallowed, so the caller cannot tell a failure apart and
            // the existing token stays as it was.
            AppLog.log("Error:", e.message.toString())

        }


    }

}
