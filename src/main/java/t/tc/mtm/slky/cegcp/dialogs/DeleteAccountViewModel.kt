/*
 * Exposes account deletion and feedback-screen data to the UI through LiveData. Deletion goes to a
 * new AccountDeleter built on the inherited dataManager. One of two nested callbacks then turns
 * its Result into an event on either a success LiveData or a failure LiveData. Feedback key areas
 * come straight from the session configuration, and analytics calls go to AnalyticsLogger2. Every
 * LiveData write assigns value, so each write must happen on the main thread.
 */
package t.tc.mtm.slky.cegcp.dialogs

import app.core.common.shared.base.dialogs.AnalyticsLogger2
import androidx.lifecycle.MutableLiveData
import com.torlevex.api.model.base.Event
import com.torlevex.api.model.base.FailureResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea
import com.sydevan.me.data.preference.PrefManager

class DeleteAccountViewModel(dataManager: SessionManager) : CartSyncHelper(dataManager) {

    val accountDeletionResult = MutableLiveData<Event<Int?>>()
    /**
     * Returns the same object as accountDeletionResult, so observers of either name receive the
     * same events.
     */
    val deleteResultLiveData: MutableLiveData<Event<Int?>> get() = accountDeletionResult
    val failureResponseLiveData = MutableLiveData<Event<FailureResponse?>>()
    val keyAreasLiveData = MutableLiveData<Event<List<FeedbackKeyArea>>>()

    /** Deletes the account, posting to [accountDeletionResult] / [failureResponseLiveData]. */
    fun deleteAccount() = deleteAccount(accountDeletionResult, failureResponseLiveData)

    fun loadKeyAreas() = fetchFeedbackKeyAreas(keyAreasLiveData)

    /**
     * Forwards to trackEvent, so popup and action arrive there as its variable and question
     * arguments.
     */
    fun logEvent(popup: String?, action: String?, rating: String?, comment: String?) =
        trackEvent(popup, action, rating, comment)

    // isArabic (Kotlin: viewModel.isArabic) is CartSyncHelper.isArabic(): the preference's language.

    fun trackEvent(variable: String?, question: String?, rating: String?, comment: String?) {
        AnalyticsLogger2.trackAccountDeletion(variable, question, rating, comment)
    }

    fun fetchFeedbackKeyAreas(keyAreasLiveData: MutableLiveData<Event<List<FeedbackKeyArea>>>) {
        // Reads the key areas synchronously from the SessionManager singleton, and a null anywhere
        // in the chain puts null in the Event.
        keyAreasLiveData.value =
            Event(SessionManager.getInstance()?.sessionConfig?.languageConfig?.configModel?.feedbackKeyAreas)
    }

    fun deleteAccount(
        deleteAccLiveData: MutableLiveData<Event<Int?>>,
        failureResponseLiveData: MutableLiveData<Event<FailureResponse?>>
    ) {
        // A fresh AccountDeleter is built per call, and the callback writes to the LiveData passed
        // in here, which need not be this view model's own fields.
        AccountDeleter(dataManager.adpDataManager).deleteAccount(
            DeleteAccountCallback(
                deleteAccLiveData,
                failureResponseLiveData
            )
        )
    }

    fun deleteAccountWithNavigation(
        navigationLiveData: MutableLiveData<Event<Int?>>,
        failureResponseLiveData: MutableLiveData<Event<FailureResponse?>>
    ) {
        AccountDeleter(dataManager.adpDataManager).deleteAccountWithNavigation(
            NavigationCallback(
                navigationLiveData,
                failureResponseLiveData
            )
        )
    }

    class DeleteAccountCallback(
        private val deleteAccLiveData: MutableLiveData<Event<Int?>>,
        private val failureResponseLiveData: MutableLiveData<Event<FailureResponse?>>
    ) : ResultCallback<Any?> {
        /**
         * Only a non-null result that is successful with status 200 counts as success. A
         * successful 204, for example, posts its failureResponse to the failure LiveData, and a
         * null result posts nothing.
         */
        override fun onResult(result: Result<Any?>?) {
            if (result != null) {
                if (result.isSuccessful && result.statusCode == 200) {
                    deleteAccLiveData.value = Event(result.statusCode)
                } else {
                    failureResponseLiveData.value = Event(result.failureResponse)
                }
            }
        }
    }

    class NavigationCallback(
        private val navigationLiveData: MutableLiveData<Event<Int?>>,
        private val failureResponseLiveData: MutableLiveData<Event<FailureResponse?>>
    ) : ResultCallback<Any?> {
        /**
         * Follows the same rule as DeleteAccountCallback, but a 200 result goes to the navigation
         * LiveData.
         */
        override fun onResult(result: Result<Any?>?) {
            if (result != null) {
                if (result.isSuccessful && result.statusCode == 200) {
                    navigationLiveData.value = Event(result.statusCode)
                } else {
                    failureResponseLiveData.value = Event(result.failureResponse)
                }
            }
        }
    }
}
