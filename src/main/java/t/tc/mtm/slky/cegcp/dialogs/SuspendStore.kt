/*
 * Declares a generic key store with suspending contains, insert and clearAll operations.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface SuspendStore<T> {
    suspend fun contains(key: T): Boolean

    suspend fun insert(key: T): T

    suspend fun clearAll()
}
