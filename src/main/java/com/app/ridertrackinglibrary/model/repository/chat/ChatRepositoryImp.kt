package com.app.ridertrackinglibrary.model.repository.chat

import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ApiResult
import com.app.ridertrackinglibrary.model.apiresultwrapper.safeApiCall
import t.tc.mtm.slky.cegcp.dialogs.ChatApi
import t.tc.mtm.shared.core.dialogs.EndpointBuilder

/**
 * ChatRepositoryImp – implementation of [ChatApi].
 *
 * 1. [safeApiCall] wrapper – the api response is converted into [ApiResult]
 *    so callers never need to handle HTTP errors as exceptions.
 * 2. [EndpointBuilder.buildEndpoint] – builds the endpoint from the URL template
 *    containing the `{env}` placeholder and the [EnvironmentData].
 */
class ChatRepositoryImp(
    private val riderApiService: RiderApiService,
    private val environmentData: EnvironmentData
) : ChatApi {

    /**
     * Calls bs/{env}cs/api/v1/chat/initiateChat
     * (The actual URL is resolved by [EndpointBuilder.buildEndpoint])
     */
    override suspend fun initiateChat(request: InitiateChatRequest): ApiResult<InitiateChatResponse> {
        // This is built outside safeApiCall, so an exception from buildEndpoint is not wrapped and
        // reaches the caller directly.
        val endpoint =
            EndpointBuilder.buildEndpoint(environmentData, "bs/{env}cs/api/v1/chat/initiateChat")
        // Failures inside the service call return as ApiResult.Error or NetworkError, not as
        // exceptions.
        return safeApiCall {
            riderApiService.initiateChat(endpoint, request)
        }
    }

    /**
     * Calls bs/{env}cs/api/v1/chat/chatMessages
     */
    override suspend fun sendMessage(request: SendMessageRequest): ApiResult<SendMessageResponse> {
        // As in initiateChat, the endpoint is resolved before the wrapper, so only the service
        // call's failures become ApiResult values.
        val endpoint =
            EndpointBuilder.buildEndpoint(environmentData, "bs/{env}cs/api/v1/chat/chatMessages")
        return safeApiCall {
            riderApiService.sendChatMessage(endpoint, request)
        }
    }
}
