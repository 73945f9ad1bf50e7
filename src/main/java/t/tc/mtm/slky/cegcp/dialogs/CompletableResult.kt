package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.Deferred

/**
 * A Deferred that callers can settle with either a value or a Throwable.
 */
public interface CompletableResult<T> : Deferred<T> {
    public fun complete(value: T): Boolean

    public fun completeExceptionally(exception: Throwable): Boolean
}
