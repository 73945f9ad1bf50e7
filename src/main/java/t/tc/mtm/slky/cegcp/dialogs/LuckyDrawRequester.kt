/*
 * Posts a lucky-draw request through the DataManager repository's ApiClient and passes the result
 * to an optional ResultCallback. Only the latest call is kept: a new post cancels an earlier call
 * that has not been cancelled yet. If the repository has no ApiClient, pendingCall becomes null
 * and the callback is never invoked.
 */
package t.tc.mtm.slky.cegcp.dialogs

import retrofit2.Call
import com.torlevex.api.model.base.BaseResponse
import com.torlevex.api.model.base.Result
import com.torlevex.api.model.luckydraw.LuckyDrawPostRequest
import com.torlevex.api.model.luckydraw.LuckyDrawPostResponse

class LuckyDrawRequester(private val adpDataManager: DataManager) {
    private var pendingCall: Call<BaseResponse<LuckyDrawPostResponse>>? = null

    fun postLuckyDraw(luckyDrawPostRequest: LuckyDrawPostRequest, callback: ResultCallback<LuckyDrawPostResponse>?) {
        val existingCall = pendingCall
        if (existingCall != null && !existingCall.isCanceled) {
            existingCall.cancel()
        }
        val newCall = adpDataManager.repository.apiClient?.getLuckyDrawPostApi(luckyDrawPostRequest)
        pendingCall = newCall
        newCall?.enqueue(LuckyDrawCallback(callback))
    }

    /**
     * Adapts ApiCallback to ResultCallback; with a null callback the result is dropped.
     */
    class LuckyDrawCallback(
        private val callback: ResultCallback<LuckyDrawPostResponse>?
    ) : ApiCallback<LuckyDrawPostResponse>() {
        override fun onResult(result: Result<LuckyDrawPostResponse>) {
            callback?.onResult(result)
        }
    }
}
