/*
 * Declares the Retrofit endpoints for rider rating, login, location, directions and chat. Every
 * method is a suspend call that returns a Response wrapper, so callers check the status and body
 * themselves instead of catching HTTP errors. Most methods take the full endpoint through @Url at
 * call time. Only the two login methods use a fixed path, which is resolved against the client's
 * base URL.
 */
package com.app.ridertrackinglibrary.apiservice

import retrofit2.Response
import com.app.ridertrackinglibrary.entity.request.ChatDetailsRequest
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.LocationRequest
import com.app.ridertrackinglibrary.entity.request.LoginRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.DirectionsResponse
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.LocationResponse
import com.app.ridertrackinglibrary.entity.response.LoginResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface RiderApiService {

    /**
     * The link parameter replaces the request path entirely, so each call can target a different
     * host or path.
     */
    @POST
    suspend fun getRiderRating(
        @Url link: String,
        @Body request: RiderRatingRequest
    ): Response<RiderRatingResponse>



    @PUT
    suspend fun giveRiderRating(
        @Url link: String, @Body request: GiveRiderRatingRequest
    ): Response<GiveRiderRatingResponse>

    /**
     * Sends LoginRequest as the request body, serialized by whatever converter the Retrofit
     * instance was built with.
     */
    @POST("v4/idp/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * This overload posts to the same path as form fields instead of a body, and Kotlin tells the
     * two apart by their parameter types.
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("v4/idp/login")
    suspend fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("appId") appId: String,
    ): Response<LoginResponse>




    /**
     * Retrofit appends userId as a query parameter to the caller's url.
     */
    @GET
    suspend fun fetchLocation(@Url url: String,@Query("userId")userId : String): Response<LocationResponse>

    @POST
    suspend fun updateLocation(
        @Url url: String, @Body request: LocationRequest
    ): Response<LocationResponse>

    @GET
    suspend fun getDirections(@Url url: String): Response<DirectionsResponse>


    @POST
    suspend fun initiateChat(
       @Url url: String,
       @Body request: InitiateChatRequest
    ): Response<InitiateChatResponse>



    @POST
    suspend fun sendChatMessage(
       @Url   url: String,
        @Body request: SendMessageRequest
    ): Response<SendMessageResponse>


    /**
     * Returns the same response model as initiateChat, so chat details are parsed with the
     * chat-creation type.
     */
    @POST
    suspend fun getChatDetails(
        @Url url: String,
        @Body request: ChatDetailsRequest
    ): Response<InitiateChatResponse>




}
