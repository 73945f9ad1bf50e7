package com.pelrolia.sdk.data.repository

import okhttp3.ResponseBody
import com.pelrolia.sdk.data.LoyaltyService
import com.pelrolia.sdk.domain.repository.LottieRepository
import retrofit2.Call

/** LottieRepository over LoyaltyService; the service comes from ApiManager (base URL from LoyaltyPrefManager). */
class LottieRepositoryImpl(private val service: LoyaltyService) : LottieRepository {
    override fun callLottie(url: String): Call<ResponseBody> = service.callLottie(url)
}
