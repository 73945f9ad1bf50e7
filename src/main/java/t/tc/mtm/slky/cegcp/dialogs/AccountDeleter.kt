package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.base.Result

/**
 * Deletes the signed-in account through the API. If the manager, repository or client is
 * missing the request is not made and the listener is not called.
 */
class AccountDeleter(private val adpDataManager: ServiceLocator?) {

    fun deleteAccount(listener: ResultCallback<Any?>) {
        adpDataManager?.repository?.apiClient?.deleteAccount()?.enqueue(
            object : ApiCallback<Any?>() {
                override fun onResult(result: Result<Any?>) {
                    listener.onResult(result)
                }
            })
    }

    /** Same request; the caller navigates away on success instead of showing a result. */
    fun deleteAccountWithNavigation(listener: ResultCallback<Any?>) {
        deleteAccount(listener)
    }
}
