package app.client.mobile.shared.common.dialogs

import com.clevertap.android.sdk.CleverTapAPI
import com.sydevan.me.App

/**
 * Hands out the app's CleverTap instance (the one the application set up), or null when CleverTap
 * is not available.
 */
class CleverTapProvider private constructor() {

    fun getCleverTapApi(): CleverTapAPI? = App.getCleverTapInstance()

    companion object {
        private val provider = CleverTapProvider()

        @JvmStatic
        fun getInstance(): CleverTapProvider = provider
    }
}
