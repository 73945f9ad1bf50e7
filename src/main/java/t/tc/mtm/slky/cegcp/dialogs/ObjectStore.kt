/*
 * Keyed storage of values of one type; put reports success.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface ObjectStore<T> {
    fun put(key: String, value: T): Boolean
    fun get(key: String): T?
    fun remove(key: String): T?
}
