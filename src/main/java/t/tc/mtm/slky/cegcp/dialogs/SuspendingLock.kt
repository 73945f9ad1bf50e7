/*
 * Lock contract whose lock suspends the caller, taking an optional owner.
 */
package t.tc.mtm.slky.cegcp.dialogs

public interface SuspendingLock {
    public val isLocked: Boolean

    public suspend fun lock(owner: Any?)

    public fun unlock(owner: Any? = null)
}
