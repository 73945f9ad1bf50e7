package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.db.DBManager
import com.torlevex.preference.CountryPrefManager

/**
 * Reachable only through SingletonHolder.getInstance, which builds one instance on first call and
 * returns it afterwards.
 */
class DataManager private constructor() {
    val dbManager: DBManager
    val countryPrefManager: CountryPrefManager

    private val repository: ApiManager2? = ApiManager2.SingletonHolder.instance
    fun getRepository(): ApiManager2 {
        // Throws NullPointerException if ApiManager2's holder gave null when this instance was
        // built.
        return repository!!
    }

    init {
        countryPrefManager = CountryPrefManager.instance
        dbManager = DBManager.DatabaseHolder.instance
    }

    object SingletonHolder {
        private lateinit var instance: DataManager
        fun getInstance(): DataManager {
            if (!::instance.isInitialized) {
                instance = DataManager()
            }
            return instance
        }
    }
}
