package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.listener.ApiClient

class ApiManager2 private constructor() {
    /**
     * Both clients are read once, when the instance is built.
     */
    private var apiClient: ApiClient  = NetworkClientManager.ClientHolder.holder.instance().apiClient
    private var secondaryApiClient: ApiClient = NetworkClientManager.ClientHolder.holder.instance().mapsApiClient

    fun getApiClient(): ApiClient {
        return this.apiClient
    }

    object SingletonHolder {
        private lateinit var instance: ApiManager2
        fun getInstance(): ApiManager2 {
            // Built on the first call and reused after that.
            if (!::instance.isInitialized) {
                instance = ApiManager2()
            }
            return instance
        }
    }

    fun getSecondaryApiClient(): ApiClient {
        return secondaryApiClient
    }


}
