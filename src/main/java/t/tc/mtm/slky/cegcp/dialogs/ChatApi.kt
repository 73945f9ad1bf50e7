/*
 * Declares two suspending chat calls, one that starts a chat and one that sends a message, each
 * taking a request body and returning its response wrapped in ApiResult.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult

interface ChatApi {
    suspend fun initiateChat(body: InitiateChatRequest): ApiResult<InitiateChatResponse>
    suspend fun sendMessage(body: SendMessageRequest): ApiResult<SendMessageResponse>
}
