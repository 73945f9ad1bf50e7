package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.Deferred as PendingResult

/**
 * A PendingResult that callers can settle with either a value or a Throwable.
 */
public interface CompletableResult<T> : PendingResult<T> {
    public fun complete(value: T): Boolean

    public fun completeExceptionally(exception: Throwable): Boolean
}
