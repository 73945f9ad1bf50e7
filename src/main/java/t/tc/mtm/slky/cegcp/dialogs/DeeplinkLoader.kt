/*
 * Asks the service locator's API client for a deeplink URL and passes the asynchronous result to
 * an optional callback; if the repository's client is null, no request is sent and the callback
 * never fires.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.base.Result

class DeeplinkLoader(private val adpDataManager: ServiceLocator) {

    fun loadDeeplink(url: String, callback: ResultCallback<String>?) {
        adpDataManager.repository.apiClient?.getDeeplinkUrl(url)?.enqueue(DeeplinkCallback(callback))
    }

    class DeeplinkCallback(private val callback: ResultCallback<String>?) : ApiCallback<String>() {
        override fun onResult(result: Result<String>) {
            callback?.onResult(result)
        }
    }
}
