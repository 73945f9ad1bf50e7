/*
 * Holds the main and the maps ApiClient, read from NetworkClientManager.ClientHolder, and gives
 * out one lazily built shared instance through SingletonHolder.getInstance.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.listener.ApiClient

class ApiManager2 private constructor() {
    /**
     * Both clients are fetched once, when the instance is constructed.
     */
    val apiClient: ApiClient = NetworkClientManager.ClientHolder.getInstance().getApiClient()
    val secondaryApiClient: ApiClient = NetworkClientManager.ClientHolder.getInstance().getMapsApiClient()

    object SingletonHolder {
        private lateinit var instance: ApiManager2
        @JvmStatic
        fun getInstance(): ApiManager2 {
            if (!::instance.isInitialized) {
                instance = ApiManager2()
            }
            return instance
        }
    }


}
