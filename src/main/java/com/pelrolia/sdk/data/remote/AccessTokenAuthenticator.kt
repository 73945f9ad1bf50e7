/*
 * Handles 401 challenges for the SDK's OkHttp client by asking its delegate for a token-refresh
 * call, running it synchronously and retrying the failed request. A retrycount header on the
 * request caps retries at two per request. A counter field stops a nested refresh while one is
 * running. A new token from the refresh response's accessToken header is saved to
 * LoyaltyPrefManager and put on the retry.
 */
package com.pelrolia.sdk.data.remote

import android.text.TextUtils

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import retrofit2.Call

class AccessTokenAuthenticator internal constructor(val delegate: AuthDelegate) : Authenticator {
    /**
     * Holds 1 only while a refresh executes. The refresh goes through the same client, so a 401 on
     * it re-enters authenticate on the same thread (the lock is reentrant), and this value makes
     * that nested call give up.
     */
    private var retryRefreshApiCount = 0
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        val request: Request?

        // One refresh runs at a time; retried and refresh requests are not authenticated again
        if(retryRefreshApiCount != 1) {
            // Example: the first 401 has no header, so the count is 0 and the request is retried
            // with retrycount=1. A second 401 reads 1 and retries with 2. A third reads 2 and
            // returns null, ending the retries.
            if (getRetryCount(response) < 2 && !isRefreshTokenRequest(response)) {
                retryRefreshApiCount++
                val responseCall: Call<BaseResponse<Void>>? = delegate.refreshAccessToken()


                var retrofitResponse: retrofit2.Response<BaseResponse<Void>>? = null


                try {
                    retrofitResponse = responseCall?.execute()
                } finally {
                    // The counter is reset even if execute throws; the exception still propagates
                    // out of authenticate.
                    retryRefreshApiCount = 0
                }


                if (retrofitResponse != null && retrofitResponse.code() == 200) {
                    val accessToken: String? = retrofitResponse.headers().get("accessToken")
                    if (!TextUtils.isEmpty(accessToken)) {
                        LoyaltyPrefManager.Instance.getLoyaltyPrefManager()
                            .saveAccessToken(accessToken!!)
                    }
                    request = response.request.newBuilder()
                        .header("retrycount", (getRetryCount(response) + 1).toString())
                        .header("Authorization", "Bearer $accessToken").build()
                } else {
                    // If the refresh failed or no call was given, the request is retried with only
                    // the count raised, keeping its old Authorization header.
                    request = response.request.newBuilder()
                        .header("retrycount", (getRetryCount(response) + 1).toString()).build()
                }

                return request
            } else {
                return null
            }
        }else{
            return null
        }
    }

    companion object {
        private const val TAG = "AccessTokenAuthenticato"
    }

    private fun isRefreshTokenRequest(response: Response): Boolean {
        val path = response.request.url.toUrl().path
        return path.contains("refresh-token") || path.contains("auth/refresh")
    }

    /**
     * A missing or empty header counts as 0, and a non-numeric value makes toInt throw.
     */
    private fun getRetryCount(response: Response): Int {
        val retryCount = response.request.header("retrycount")
        if (TextUtils.isEmpty(retryCount)) {
            return 0
        }
        return retryCount!!.toInt()
    }

    interface AuthDelegate {
        fun refreshAccessToken(): Call<BaseResponse<Void>>?
    }
}
