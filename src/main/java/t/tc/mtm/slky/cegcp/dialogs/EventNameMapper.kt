/*
 * Builds an event-name lookup table from the fetched app settings and renames events through it.
 * initialize must run before mapEventName has any effect: it fills the table and sets enabled only
 * when at least one entry was read, and until then every name comes back unchanged. The table and
 * the flag are object-level fields shared by all callers. Errors go to CrashShieldHandler, except
 * JSON errors inside the parsing loop, which are dropped.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONArray

/**
 * Maps an event name to the key whose name set contains it. Every entry point backs off once
 * CrashShieldHandler flags this object.
 */
object EventNameMapper {

    /**
     * Changed only by initialize, and only ever to true.
     */
    private var enabled = false
    private var eventMappings: HashMap<String, HashSet<String>> = HashMap()

    @JvmStatic
    fun initialize() {
        if (CrashShieldHandler.isObjectCrashing(EventNameMapper::class.java)) {
            return
        }
        try {
            loadMappings()
            if (eventMappings.isNotEmpty()) {
                enabled = true
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, EventNameMapper::class.java)
        }
    }

    @JvmStatic
    fun mapEventName(eventName: String): String? {
        if (CrashShieldHandler.isObjectCrashing(EventNameMapper::class.java)) {
            return null
        }

        // Returns the matching key, or else the input unchanged. With "purchase" mapped to
        // {"buy","order"}, "buy" gives "purchase" and "view" gives "view". Null means CrashShieldHandler
        // intervened.
        try {
            if (enabled) {
                val mappedEvent = findMappedName(eventName)
                if (mappedEvent != null) {
                    return mappedEvent
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, EventNameMapper::class.java)
            return null
        }

        return eventName
    }

    private fun findMappedName(eventName: String?): String? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null
        }
        try {

            // A linear scan over the keys; if one name sits under several keys, the first key in
            // HashMap iteration order wins, and that order is unspecified.
            for (key in eventMappings.keys) {
                val names: HashSet<String>? = eventMappings[key]
                if (names != null && names.contains(eventName)) {
                    return key
                }
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
            return null
        }
        return null;
    }

    private fun loadMappings() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            val appID = com.facebook.FacebookSdk.getApplicationId()
            // A null settings result returns early and leaves the existing table as it was.
            val settings =
                FetchedAppSettingsManager.queryAppSettings(appID, false) ?: return
            try {
                // Clearing before parsing means no entries survive from an earlier load, and a
                // missing or empty redactedEvents list leaves the table empty.
                eventMappings = HashMap()
                val datas: JSONArray? = settings.redactedEvents
                if ((datas == null) || (datas.length() == 0)) {
                    return
                }
                for (i in 0 until datas.length()) {
                    val dataset = datas.getJSONObject(i)
                    val hasKey = dataset.has("key")
                    val hasValue = dataset.has("value")
                    // Entries lacking "key" or "value" are skipped; a "value" that is not a JSON
                    // array throws, and the catch below then abandons the remaining entries while
                    // keeping those already added.
                    if (hasKey && hasValue) {
                        val key = dataset.getString("key")
                        val jsonValue = dataset.getJSONArray("value")
                        if (key != null) {
                            val events =
                                com.facebook.internal.Utility.convertJSONArrayToHashSet(jsonValue)
                            if (events != null) {
                                // A repeated key overwrites the set stored by an earlier entry.
                                eventMappings[key] = events
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Do nothing
            }
        } catch (t: Throwable) {
            CrashShieldHandler.handleThrowable(t, this)
        }
    }
}
