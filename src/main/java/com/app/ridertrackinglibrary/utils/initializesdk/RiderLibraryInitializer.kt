/*
 * Sets up the rider tracking library. initialize starts Koin with the library's modules plus the
 * caller's config, analytics and Firestore, then keeps the config here and hands it to
 * SdkConfigDataHelper. initialize must run first, because isCountryChanged and updateSdkConfig
 * read the lateinit sdkConfig and firestore resolves through Koin.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

import android.content.Context
import android.content.Intent
import com.app.ridertrackinglibrary.entity.ThemeMode
import com.app.ridertrackinglibrary.koinmodule.sdkModule
import com.app.ridertrackinglibrary.koinmodule.viewModelModule
import com.app.ridertrackinglibrary.service.RiderTrackingService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import shared.tracking.common.support.core.dialogs.SystemThemeHelper
import shared.tracking.common.support.core.dialogs.UpdateSdkConfig

object RiderLibraryInitializer {
    /**
     * Resolved from Koin on every read, so it fails if Koin has not been started.
     */
    val firestore: FirebaseFirestore
        get() = getKoin().get()

    lateinit var sdkConfig: SdkConfig

    var initialized = false

    fun initialize(
        sdkConfig: SdkConfig,
        context: Context,
        firestore: FirebaseFirestore,
        firebaseAnalytics: FirebaseAnalytics,
    ) {
        // Koin can be started only once per process, so a second initialize call throws.
        startKoin {
            androidContext(context)
            modules(listOf(sdkModule, viewModelModule))
            // Registers the caller's objects as singletons in the same Koin start, where
            // definitions in sdkModule and viewModelModule can resolve them.
            koin.loadModules(listOf(module {
                single { sdkConfig }
                single { firebaseAnalytics }
                single { sdkConfig.environmentData }
                single { firestore }
            }))
        }
        // Passes true only when the device's current theme is Dark.
        sdkConfig.applySystemTheme(ThemeMode.Dark == SystemThemeHelper.getCurrentTheme(context))
        this.sdkConfig = sdkConfig
        SdkConfigDataHelper.setSdkConfig(sdkConfig)
    }

    fun isCountryChanged(newCountryName: String):Boolean{
        // Also true when userDataModel is null, since null never equals a non-null name.
        return sdkConfig.userDataModel?.country != newCountryName
    }

    fun stopTrackingService(context: Context){
        context.stopService((Intent(context, RiderTrackingService::class.java)))
    }

    /**
     * Copies these eight fields onto the existing config object, and every other field keeps its
     * value.
     */
    fun updateSdkConfig(updateSDKConfig: UpdateSdkConfig) {
        sdkConfig.localization = updateSDKConfig.localization
        sdkConfig.adpRiderTrackingConfigModel = updateSDKConfig.adpRiderTrackingConfigModel
        sdkConfig.deliveryPromiseSettings = updateSDKConfig.deliveryPromiseSettings
        sdkConfig.thankYouPagePrepTextModel = updateSDKConfig.thankYouPagePrepTextModel
        sdkConfig.cashOnDeliveryId = updateSDKConfig.cashOnDeliveryId
        sdkConfig.paymentNameHashMap = updateSDKConfig.paymentNameHashMap
        sdkConfig.currency = updateSDKConfig.currency
        sdkConfig.userDataModel = updateSDKConfig.userDataModel
    }
}
