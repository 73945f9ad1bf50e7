/*
 * KeyValueStore backed by SharedPreferences, opening the file named by the current prefName on
 * every call, so changePrefName affects all later reads and writes. The Context is held only
 * weakly. Once it is collected, reads return their defaults or an empty map and writes are skipped
 * without error. Writes use apply, so they reach disk asynchronously.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.content.SharedPreferences
import java.lang.ref.WeakReference

class SharedPrefsStore(
    context: Context,
    private var prefName: String?
) : KeyValueStore {

    private val contextRef = WeakReference(context)

    fun getPreferences(): SharedPreferences? {
        return contextRef.get()?.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }

    override fun getString(key: String, defaultValue: String): String {
        val preferences = getPreferences() ?: return defaultValue
        return preferences.getString(key, defaultValue) ?: defaultValue
    }

    // Switches the preferences file used by later calls.
    override fun changePrefName(prefName: String) {
        this.prefName = prefName
    }

    override fun putLong(key: String, value: Long) {
        getPreferences()?.edit()?.putLong(key, value)?.apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long {
        return getPreferences()?.getLong(key, defaultValue) ?: defaultValue
    }

    override fun remove(key: String) {
        getPreferences()?.edit()?.remove(key)?.apply()
    }

    override fun putString(key: String, value: String) {
        getPreferences()?.edit()?.putString(key, value)?.apply()
    }

    override fun getAll(): Map<String, *> {
        return getPreferences()?.all ?: emptyMap<String, Any>()
    }
}
