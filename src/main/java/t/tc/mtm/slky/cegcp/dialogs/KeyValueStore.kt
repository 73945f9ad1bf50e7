/*
 * Abstracts string and long preference storage under a switchable preference name, with bulk reads
 * and removal by key.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface KeyValueStore {

    fun getString(key: String, defValue: String): String
    fun putString(key: String, value: String): Unit
    fun changePrefName(prefName: String)
    fun getLong(key: String, defValue: Long): Long
    fun putLong(key: String, value: Long): Unit
    fun getAll(): Map<String, *>
    fun remove(key: String): Unit
}
