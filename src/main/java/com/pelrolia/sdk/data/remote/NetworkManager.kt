/*
 * Builds and holds the SDK's single HTTP stack: an OkHttp client builder with a 401 authenticator,
 * a headers interceptor and a silent logger, plus one Retrofit LoyaltyService on the base URL from
 * LoyaltyPrefManager. Every request reads the current tokens, language, country, brand and channel
 * from preferences when it is sent, while the base URL is fixed when the service is built. The
 * authenticator's delegate calls back into this manager's service for the refresh call. The client
 * and service therefore depend on each other and must be built in field order.
 */
package com.pelrolia.sdk.data.remote

import android.content.Context
import android.text.TextUtils

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.LoyaltyService

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import com.google.gson.GsonBuilder
import retrofit2.converter.gson.GsonConverterFactory
class NetworkManager private constructor() {
    /**
     * Must stay above pelroliaService, because getRetrofitService builds httpClient. The delegate
     * below reads pelroliaService only when a refresh happens, so the client can exist before the
     * service does.
     */
    private var httpClient = getHttpClient()
    private lateinit var retrofitBuilder: Retrofit.Builder
    private var pelroliaService: LoyaltyService? = getRetrofitService()

    object Instance {
        private var instance: NetworkManager? = null
        // The lock means concurrent first calls build only one manager.
        @Synchronized
        fun getInstance(): NetworkManager {
            return if (instance == null) NetworkManager().also { instance = it } else instance!!
        }
    }

    object PelroliaAppContext {
        var appContext: Context? = null
        fun setContext(context: Context) {
            appContext = context
        }
    }

    private fun getHeadersInterceptor(): Interceptor {
        return Interceptor { chain ->
            val request = chain.request()
            var builder: Request.Builder = getRequestBuilderWithRetryCount(request)
            val path = request.url.toUrl().path
            // Paths containing 'refresh-token' carry the refresh token. Any other path gets the
            // access token only when one is stored; otherwise no Authorization header is added.
            if (path.contains("refresh-token")) {
                builder.header(
                    "Authorization",
                    "Bearer " + LoyaltyPrefManager.Instance.getLoyaltyPrefManager()
                        .getRefreshToken()
                )
            } else {
                if (!TextUtils.isEmpty(
                        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getAccessToken()
                    )
                ) {
                    builder.header(
                        "Authorization",
                        "Bearer " + LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getAccessToken()
                    )
                }
            }
            // These headers are set on every request; header() replaces any value already present
            // under the same name.
            builder.header("alpkey", "YOUR_ALP_KEY")
            builder.header("Content-Type", "application/x-www-form-urlencoded")
            builder.header("language", LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getLanguage())
            // Uppercasing with Locale.ROOT keeps the result independent of the device language;
            // for example, 'id' becomes 'ID' even under a Turkish locale.
            builder.header("country", LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getCountryName().uppercase(Locale.ROOT))
            builder.header("brand", LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getBrandName())
            builder.header("channel", LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getChannel())
            builder.header("trueCountry",LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getTrueCountry())
            builder.header("deviceType", "ANDROID")
            chain.proceed(builder.build())
        }
    }

    private fun getHttpClient(): OkHttpClient.Builder {
        val httpClientBuilder = OkHttpClient.Builder()
        // OkHttp calls this authenticator on a 401. Its delegate defers to refreshToken, which
        // reads pelroliaService only at that moment.
        httpClientBuilder.authenticator(
            AccessTokenAuthenticator(object : AccessTokenAuthenticator.AuthDelegate {
                override fun refreshAccessToken(): Call<BaseResponse<Void>>? {
                    return refreshToken()
                }
            })
        )
        httpClientBuilder.addInterceptor(getHeadersInterceptor())
        val logging = getLoggingInterceptor()
        httpClientBuilder.addInterceptor(logging)
        // Read and write limits are 30 seconds each; the connect timeout keeps OkHttp's default.
        httpClientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS)
        httpClientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS)
        return httpClientBuilder
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    /**
     * The copy keeps every header, including the retrycount the authenticator sets, along with the
     * original method and body.
     */
    private fun getRequestBuilderWithRetryCount(request: Request): Request.Builder {
        var retryCount = 0
        if (!TextUtils.isEmpty(request.header("retrycount"))) {
            retryCount = request.header("retrycount")!!.toInt()
        }
        return request.newBuilder().method(request.method, request.body)
    }

    private fun getRetrofitService(): LoyaltyService {
        // The base URL is read from preferences here, so a later change takes effect only when the
        // service is rebuilt. Retrofit rejects a base URL whose path does not end in '/'.
        retrofitBuilder = Retrofit.Builder()
            .baseUrl(LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        // Each call builds a new OkHttpClient from the shared builder, which carries the same
        // authenticator and interceptors.
        val retrofit = retrofitBuilder.client(httpClient.build()).build()
        return retrofit.create(LoyaltyService::class.java)
    }

    /**
     * Returns null until pelroliaService is assigned. The authenticator then retries without a new
     * token.
     */
    private fun refreshToken(): Call<BaseResponse<Void>>? {
        return pelroliaService?.refreshToken()
    }

    val apiClientInstance: LoyaltyService?
        get() {
            if (pelroliaService == null) {
                pelroliaService = getRetrofitService()
            }
            return pelroliaService
        }
}
