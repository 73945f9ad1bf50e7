/*
 * Ties a Future to a continuation: cancelling the continuation invokes a FutureCancelHandler
 * wrapping that Future.
 */
package t.tc.mtm.slky.cegcp.dialogs

import kotlinx.coroutines.CancellableContinuation

import java.util.concurrent.Future

object FutureBinder {

    fun bindFuture(continuation: CancellableContinuation<*>, future: Future<*>) {
        continuation.invokeOnCancellation(FutureCancelHandler(future))
    }
}
