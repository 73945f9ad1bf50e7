/*
 * Hands out a new, empty ThreadLocal on every call.
 */
package t.tc.mtm.slky.cegcp.dialogs

object ThreadLocals {
    @JvmStatic
    fun <T> create(tag: TagWrapper): ThreadLocal<T> = ThreadLocal<T>()
}
