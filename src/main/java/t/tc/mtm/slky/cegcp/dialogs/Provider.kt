package t.tc.mtm.slky.cegcp.dialogs

/**
 * A provider is any class which can implement the [get] function to return the correct instance.
 */
interface Provider<T> {
    /**
     * Nothing here requires repeated calls to return the same instance.
     */
    fun get(): T
}
