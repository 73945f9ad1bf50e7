/*
 * Contract for looking up a store ID and registering a callback.
 */
package t.tc.mtm.slky.cegcp.dialogs

interface LocationLookup {
    fun setListener(listener: LookupCallback)
    fun resolveStoreId(storeId: String): Long?
}
