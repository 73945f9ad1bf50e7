/*
 * Makes sure the Lottie animation JSON for a url sits in the local text cache, downloading it
 * through the repository only when the cache holds nothing under that url's file key. Reading and
 * writing both derive the key with LoyaltyGlobalAppUtil.getFileKey(url), so the two calls must
 * stay identical or later reads will miss what was written.
 */
package com.pelrolia.sdk.domain.use_case.lottie

import android.content.Context
import android.text.TextUtils

import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil
import com.pelrolia.sdk.common.LoyaltyLottieCacheManager
import com.pelrolia.sdk.domain.repository.LottieRepository

import retrofit2.Response
import retrofit2.Call
import androidx.lifecycle.MutableLiveData
import okhttp3.ResponseBody
import retrofit2.Callback
internal class LottieUseCase(private val repo: LottieRepository) {
    fun callLottieApi(
        url: String,
        context: Context
    ): MutableLiveData<ResponseBody> {

        val lottieLiveData = MutableLiveData<ResponseBody>()

        // An empty or missing cache entry sends control into the download branch below; any
        // non-empty text skips the network entirely.
        val lottieJsonString = LoyaltyLottieCacheManager.readAllCachedText(
            LoyaltyGlobalAppUtil.getFileKey(url), context
        )

        // Download and cache the animation only when nothing is cached for this url yet
        if (TextUtils.isEmpty(lottieJsonString)) {

            repo.callLottie(url).enqueue(object : Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    val lottieBody: ResponseBody? = response.body()
                    // Retrofit gives a null body for non-2xx responses, so both checks together
                    // gate the write.
                    if (response.isSuccessful && lottieBody != null) {
                        // ResponseBody.string() reads and consumes the whole body, so it can be
                        // called only once per response.
                        LoyaltyLottieCacheManager.writeAllCachedText(
                            LoyaltyGlobalAppUtil.getFileKey(url),
                            lottieBody.string(), context
                        )
                    }
                }

            })
        }
        return lottieLiveData
    }
}
