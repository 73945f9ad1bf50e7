/*
 * Gives one shared ServiceLocator, created on the first getInstance call. Its database manager,
 * country preference manager and ApiManager2 repository each come from that type's own singleton
 * accessor, and getDatabase returns the same DBManager as dbManager.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.db.DBManager
import com.torlevex.preference.CountryPrefManager

class DataManager private constructor() : ServiceLocator {
    override val dbManager: DBManager
    override val countryPrefManager: CountryPrefManager

    /**
     * Set before the init block runs, because Kotlin runs property initializers and init blocks in
     * declaration order.
     */
    override val repository: ApiManager2 = ApiManager2.SingletonHolder.getInstance()

    override fun getDatabase(): DBManager = dbManager

    init {
        countryPrefManager = CountryPrefManager.getInstance()
        dbManager = DBManager.Holder.getInstance()
    }

    object SingletonHolder {
        private lateinit var instance: DataManager
        @JvmStatic
        fun getInstance(): DataManager {
            if (!::instance.isInitialized) {
                instance = DataManager()
            }
            return instance
        }
    }
}
