/*
 * Koin definitions for the rider tracking SDK, plus the Retrofit and OkHttp setup for its HTTP
 * API. sdkModule registers shared singletons: repositories, storage, config, Firebase helpers and
 * the API service. viewModelModule registers factories whose constructor arguments come from those
 * singletons by type. The API service is built from the SdkConfig in the container, so its base
 * URL, bearer token and timeouts are all taken from that config's environment data.
 */
package com.app.ridertrackinglibrary.koinmodule

import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.repository.chat.ChatRepositoryImp
import com.app.ridertrackinglibrary.model.repository.rider.RiderRepositoryImp
import com.app.ridertrackinglibrary.riderfirebaseanalytics.FirebaseAnalyticsHelper
import com.app.ridertrackinglibrary.utils.NetworkStatusManager
import com.app.ridertrackinglibrary.viewmodel.CallDeliveryRiderBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderDeliveredSuccessViewModel
import com.app.ridertrackinglibrary.viewmodel.OrderNotDeliveredBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RatingBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderDeliveryInstructionBottomSheetViewModel
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import lib.core.shared.common.base.dialogs.MapManager
import app.sdk.common.core.shared.dialogs.SessionHandler
import t.tc.mtm.slky.cegcp.dialogs.ChatApi
import lib.shared.core.common.support.dialogs.RiderSdkMainViewModel
import lib.tracking.runtime.support.common.dialogs.ConfigProvider
import lib.tracking.runtime.support.common.dialogs.ConfigProviderImpl
import retrofit2.converter.gson.GsonConverterFactory
import lib.tracking.runtime.support.common.dialogs.DeliveryStatusMapper
import t.tc.mtm.slky.cegcp.dialogs.DispatcherProvider2
import lib.tracking.runtime.support.common.dialogs.ErrorLogger
import lib.tracking.runtime.support.common.dialogs.ErrorLoggerImpl
import lib.tracking.runtime.support.common.dialogs.LoadingViewModel
import lib.tracking.runtime.support.common.dialogs.LocalStorage
import lib.tracking.runtime.support.common.dialogs.ResourceProvider
import lib.tracking.runtime.support.common.dialogs.ResourceProviderImpl
import t.tc.mtm.slky.cegcp.dialogs.RiderRepository
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Koin creates a single lazily on the first request that needs it, then returns that same instance
 * for the life of the container.
 */
val sdkModule = module {

    // SdkConfig is resolved here by type and passed on, so the HTTP client and Retrofit are built
    // only once.
    single<RiderApiService> { createRiderApiService(get()) }

    single<ResourceProvider> {
        ResourceProviderImpl(get())
    }

    single<RiderRepository> { RiderRepositoryImp(get(), get()) }

    single<ChatApi> { ChatRepositoryImp(get(),get()) }

    single<ErrorLogger> { ErrorLoggerImpl() }

    single<NetworkStatusManager> { NetworkStatusManager(get()) }

    single<DispatcherProvider2> { DispatcherProvider2() }

    single<LocalStorage> { LocalStorage(get()) }

    single<ConfigProvider> { ConfigProviderImpl(get(), get()) }

    single<FirestoreManager> { FirestoreManager(get()) }

    single<FirebaseAnalyticsHelper> { FirebaseAnalyticsHelper(get()) }

    single { SessionHandler() }

    // androidContext() throws unless an Android context was given when Koin was started.
    single { MapManager(androidContext()) }
}

/**
 * A factory builds a new instance on every resolution, so two screens asking for the same view
 * model get separate objects.
 */
val viewModelModule = module {
    factory<RiderViewModel> { RiderViewModel(get(), get(), get(), get(), get()) }
    factory<DeliveryStatusMapper> { DeliveryStatusMapper() }
    factory<OrderDeliveredSuccessViewModel> { OrderDeliveredSuccessViewModel(get(), get(), get(), get(), get()) }
    factory<RatingBottomSheetViewModel> { RatingBottomSheetViewModel(get(), get(), get()) }
    factory { RiderDeliveryInstructionBottomSheetViewModel(get(), get(), get(), get()) }
    factory { OrderNotDeliveredBottomSheetViewModel(get(), get()) }
    factory { CallDeliveryRiderBottomSheetViewModel(get(), get()) }
    factory<LoadingViewModel> { LoadingViewModel() }
    factory { RiderSdkMainViewModel() }
    // The explicit type argument pins the dependency lookup to DispatcherProvider2.
    factory { BaseViewModel(get<DispatcherProvider2>()) }
}

/**
 * Retrofit rejects a base URL that does not end in a slash, so the configured baseUrl must keep
 * that form.
 */
fun createRiderApiService(sdkConfig: SdkConfig): RiderApiService = Retrofit.Builder()
    .baseUrl(sdkConfig.environmentData.baseUrl)
    .addConverterFactory(GsonConverterFactory.create())
    .client(createHttpClient(sdkConfig)).build()
    .create(RiderApiService::class.java)

/**
 * Any exception thrown while building the client is rethrown as a RuntimeException with the
 * original as its cause.
 */
fun createHttpClient(sdkConfig: SdkConfig): OkHttpClient  = try {
    val builder = OkHttpClient.Builder().apply {
        retryOnConnectionFailure(true)
        // Attaches the API access token to every request
        addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                // The token is read from the captured config each time a request passes through,
                // and the Authorization header is added to a copy of the request.
                return chain.proceed(chain.request().newBuilder().addHeader("Authorization", "Bearer ${sdkConfig.environmentData.apiAccessToken}").build())
            }
        }).readTimeout(sdkConfig.environmentData.apiTimeOut, TimeUnit.SECONDS)
        connectTimeout(sdkConfig.environmentData.apiTimeOut, TimeUnit.SECONDS)
        writeTimeout(sdkConfig.environmentData.apiTimeOut, TimeUnit.SECONDS)
    }
    builder.build()

} catch (e: Exception) {
    throw RuntimeException("Failed to create a secure OkHttpClient", e)
}
