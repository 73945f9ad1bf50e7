package app.client.module.shared.common.dialogs

import t.tc.mtm.slky.cegcp.dialogs.NetworkClientManager

/**
 * Values the country preferences fall back to before the user's country has set its own: the
 * base URL is the one the network client was started with (its BASE_URL header value).
 */
class AppDefaults private constructor() {

    val baseUrl: String
        get() = NetworkClientManager.HeaderStore.baseUrl.orEmpty()

    companion object {
        @JvmStatic
        val instance: AppDefaults by lazy { AppDefaults() }
    }
}
