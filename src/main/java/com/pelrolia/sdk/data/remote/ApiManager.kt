/*
 * Lazily created singleton that hands out the LoyaltyService built by NetworkManager, reading it
 * once when this manager is constructed.
 */
package com.pelrolia.sdk.data.remote

import com.pelrolia.sdk.data.LoyaltyService

class ApiManager private constructor() {
    private var pelroliaService: LoyaltyService? = NetworkManager.Instance.getInstance().apiClientInstance

    object Instance {
        private var instance: ApiManager? = null
        fun getApiManagerInstance(): ApiManager {
            return if (instance == null) ApiManager().also { instance = it } else instance!!
        }

        // Kotlin callers read the manager as a property
        val apiManagerInstance: ApiManager
            @JvmName("apiManagerInstanceValue") get() = getApiManagerInstance()
    }

    fun getPelroliaService(): LoyaltyService? {
        // This is null only if NetworkManager had no service when the manager was created; the
        // fallback then reads the singleton's field.
        return if (pelroliaService == null) Instance.getApiManagerInstance().pelroliaService else pelroliaService
    }
}
