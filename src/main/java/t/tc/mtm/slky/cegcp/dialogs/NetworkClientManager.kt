/*
 * Builds the Retrofit clients for the app's own API and for the Google Maps web API on one shared
 * OkHttp setup. The constructor fills httpClientBuilder first and then builds both clients from
 * it. Every request passes the header interceptor, which adds a bearer token, device, locale and
 * brand headers, and a retry counter. Header values come from CountryPrefManager when it has them
 * and otherwise from HeaderStore, which callers fill through updateFromHeaders. ClientHolder hands
 * out one shared instance.
 */
package t.tc.mtm.slky.cegcp.dialogs

import retrofit2.Call
import android.os.Build
import android.text.TextUtils
import com.torlevex.api.listener.ApiClient
import com.torlevex.api.model.base.BaseResponse
import com.torlevex.preference.CountryPrefManager
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.google.gson.GsonBuilder

internal class NetworkClientManager {

    /**
     * Kotlin runs property initializers from top to bottom, and both client factories read this
     * builder, so it must stay declared above the two client fields.
     */
    var httpClientBuilder: OkHttpClient.Builder = createHttpClientBuilder()
    /**
     * Each client factory reassigns this, so after construction it holds the maps builder, not the
     * main one.
     */
    lateinit var retrofitBuilder: Retrofit.Builder
    /**
     * This is a public mutable field; setting it to null makes getApiClient rebuild the client
     * with the base URL that is current at that time.
     */
    @JvmField
    var apiClient: ApiClient? = createApiClient()
    @JvmField
    var mapsApiClient: ApiClient? = createMapsApiClient()

    internal object ClientHolder {
        // It is synchronized so two threads calling at once can't each create an instance; the
        // first call builds the manager and later calls return that same object.
        @Synchronized
        fun getInstance(): NetworkClientManager {
            if (!::instance.isInitialized) {
                instance = NetworkClientManager()
            }
            return instance
        }

        private lateinit var instance: NetworkClientManager
    }

    /**
     * Process-wide fallback values for request headers and the base URL; each one is an empty
     * string until updateFromHeaders sets it.
     */
    internal object HeaderStore {
        var baseUrl: String? = ""
        var defaultCountry: String? = ""
        var defaultLanguage: String? = ""
        var trueCountry: String? = ""
        var brandName: String? = ""
        var appBundleId: String? = ""
        var appVersion: String? = ""
        var deviceId: String? = ""
        var brandChannel: String? = ""

        /**
         * It copies only the keys that are present and leaves the rest unchanged, so partial maps
         * can be applied in turn; an empty map changes nothing. The app version is read from the
         * key spelled appVerison.
         */
        fun updateFromHeaders(headerMap: HashMap<String, String>) {
            if (!headerMap.isNullOrEmpty()) {

                if (headerMap.containsKey("trueCountry")) {
                    trueCountry = headerMap["trueCountry"].toString()
                }

                if (headerMap.containsKey("brandChannel")) {
                    brandChannel = headerMap["brandChannel"].toString()
                }

                if (headerMap.containsKey("brandName")) {
                    brandName = headerMap["brandName"].toString()
                }

                if (headerMap.containsKey("appVerison")) {
                    appVersion = headerMap["appVerison"].toString()
                }

                if (headerMap.containsKey("deviceId")) {
                    deviceId = headerMap["deviceId"].toString()
                }

                if (headerMap.containsKey("appBundleId")) {
                    appBundleId = headerMap["appBundleId"].toString()
                }

                if (headerMap.containsKey("BASE_URL")) {
                    baseUrl = headerMap["BASE_URL"].toString()
                }

                if (headerMap.containsKey("DEFAULT_COUNTRY")) {
                    defaultCountry = headerMap["DEFAULT_COUNTRY"].toString()
                }

                if (headerMap.containsKey("DEFAULT_LANGUAGE")) {
                    defaultLanguage = headerMap["DEFAULT_LANGUAGE"].toString()
                }
            }
        }

    }

    /**
     * It uses the stored base URL when CountryPrefManager has a non-empty one, else
     * HeaderStore.baseUrl. Retrofit rejects a URL it can't parse, so one of the two must hold a
     * valid URL before the first manager is built.
     */
    fun createApiClient(): ApiClient {
        val baseUrl = if (!TextUtils.isEmpty(CountryPrefManager.getInstance().getBaseUrl()))
            CountryPrefManager.getInstance().getBaseUrl().toString()
        else
            NetworkClientManager.HeaderStore.baseUrl.toString()

        retrofitBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        // This builds its own OkHttpClient from the shared builder, so it gets the same
        // authenticator, interceptors and timeouts as the maps client, but a separate client
        // instance.
        return retrofitBuilder.client(httpClientBuilder.build()).build()
            .create(ApiClient::class.java)
    }

    // Maps
    fun createMapsApiClient(): ApiClient {
        // No RxJava call adapter is added here, so interface methods used through this client
        // can't return RxJava types.
        retrofitBuilder = Retrofit.Builder()
            .baseUrl("https://maps.googleapis.com/")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        return retrofitBuilder.client(httpClientBuilder.build()).build()
            .create(ApiClient::class.java)
    }


    /**
     * OkHttp runs application interceptors in the order they are added, so the logger sees each
     * request after the header interceptor has set its headers.
     */
    fun createHttpClientBuilder(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        builder.apply {
            // The authenticator is given a lambda that starts a refresh-token call through the
            // main client.
            authenticator(TokenAuthenticator { callRefreshToken() })
            addInterceptor(createHeaderInterceptor())
            addInterceptor(createLoggingInterceptor())

            //Set Timeout
            readTimeout(30000L, TimeUnit.MILLISECONDS)
            // Both read and write limits are 30 seconds; the connect timeout keeps OkHttp's
            // default.
            writeTimeout(30000L, TimeUnit.MILLISECONDS)
        }
        return builder
    }

    fun createLoggingInterceptor(): HttpLoggingInterceptor {
        // BODY level logs request and response bodies as well as headers.
        val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
            .setLevel(HttpLoggingInterceptor.Level.BODY)
        // Keep bearer tokens out of the logs
        loggingInterceptor.redactHeader("Authorization")
        return loggingInterceptor
    }

    fun createHeaderInterceptor(): Interceptor {
        return Interceptor { chain ->
            val original: Request = chain.request()
            // This starts from a copy of the request with retrycount raised by one, keeping the
            // method and body.
            val newRequest: Request.Builder = original.withRetryCount()
            var accessToken = ""

            val urlPath = original!!.url.toUrl().path
            // A request whose path contains refresh-token carries the refresh token instead of the
            // access token; for example, a path of /auth/refresh-token gets getRefreshToken().
            if (urlPath.contains("refresh-token")) {
                accessToken = CountryPrefManager.getInstance().getRefreshToken().toString()
                newRequest.header("Authorization", "Bearer $accessToken")
            } else {
                accessToken = CountryPrefManager.getInstance().getAccessToken().toString()
                newRequest.header("Authorization", "Bearer $accessToken")
            }

            // Request customization: add request headers
            newRequest.header("Content-Type", "application/x-www-form-urlencoded")
            // header() replaces any value already set under that name, so these values override
            // headers set on individual calls.
            newRequest.header("language", getLanguage())
            newRequest.header("appversion", NetworkClientManager.HeaderStore.appVersion.toString())
            newRequest.header("devicemodel", DeviceInfo2.instance.deviceName)
            newRequest.header("devicetype", "ANDROID")
            newRequest.header("osversion", Build.VERSION.SDK_INT.toString())
            // The country is always sent in uppercase, whichever source it came from.
            newRequest.header("country", getCountryCode().uppercase(Locale.ROOT))
            newRequest.header("deviceid", NetworkClientManager.HeaderStore.deviceId.toString())
            newRequest.header("brand", NetworkClientManager.HeaderStore.brandName.toString())
            newRequest.header("timezone", DeviceInfo2.instance.timeZoneId)
            newRequest.header("channel", NetworkClientManager.HeaderStore.brandChannel.toString())
            newRequest.header("appbundle", NetworkClientManager.HeaderStore.appBundleId.toString())
            newRequest.header("truecountry", NetworkClientManager.HeaderStore.trueCountry.toString().uppercase(Locale.ROOT))

            val request: Request = newRequest.build()
            chain.proceed(request)
        }
    }

    /**
     * It prefers the stored country name in uppercase, so "in" becomes "IN"; when that is empty it
     * falls back to HeaderStore.defaultCountry, which the interceptor then uppercases.
     */
    fun getCountryCode(): String = if (TextUtils.isEmpty(CountryPrefManager.getInstance().getCountryName().toString().uppercase(Locale.ROOT)))
        HeaderStore.defaultCountry.toString()
    else
        CountryPrefManager.getInstance().getCountryName().toString().uppercase(Locale.ROOT)

    /**
     * It returns the stored language if that is non-empty, else HeaderStore.defaultLanguage;
     * unlike the country, the language is sent with its case unchanged.
     */
    fun getLanguage(): String =
        if (TextUtils.isEmpty(CountryPrefManager.getInstance().getLanguage()))
            HeaderStore.defaultLanguage.toString()
        else
            CountryPrefManager.getInstance().getLanguage().toString()

    /**
     * A missing or empty retrycount header yields 1; otherwise the value is parsed and increased
     * by one, so "2" becomes 3.
     */
    fun Request.withRetryCount(): Request.Builder {
        val retryCount =
            if (TextUtils.isEmpty(header("retrycount"))) 1 else header(
                "retrycount"
            ).toString()
                .toInt() + 1
        return newBuilder().method(this.method, this.body)
            .header("retrycount", retryCount.toString())
    }

    /**
     * It rebuilds the main client lazily if the field was cleared; the assignment just above
     * guarantees the !! holds.
     */
    fun getApiClient(): ApiClient {
        if (apiClient == null)
            apiClient = createApiClient()
        return apiClient!!
    }

    fun getMapsApiClient(): ApiClient {
        if (mapsApiClient == null)
            mapsApiClient = createMapsApiClient()
        return mapsApiClient!!
    }

    /**
     * It returns null when the main client is unset, and in that case no refresh call is made.
     */
    fun callRefreshToken(): Call<BaseResponse<Void?>>? = this.apiClient?.refreshToken()
}
