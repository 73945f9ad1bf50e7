package com.pelrolia.sdk.domain.repository

import okhttp3.ResponseBody
import retrofit2.Call

/** Loyalty API calls of this area; each returns the Retrofit call for the caller to enqueue. */
interface LottieRepository {
    fun callLottie(url: String): Call<ResponseBody>
}
