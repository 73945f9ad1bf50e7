package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.db.DBManager
import com.torlevex.preference.CountryPrefManager

/**
 * What the API repositories are given to reach the backend: the API clients, the Room database
 * and the country preferences (tokens, base URL). Implemented by [DataManager].
 */
interface ServiceLocator {
    val repository: ApiManager2
    val dbManager: DBManager
    val countryPrefManager: CountryPrefManager

    /** The Room database the DAOs are read from (the same object as [dbManager]). */
    fun getDatabase(): DBManager
}
