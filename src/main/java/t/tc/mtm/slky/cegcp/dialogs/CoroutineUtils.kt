package t.tc.mtm.slky.cegcp.dialogs

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Resumes [completion] with [exception] and rethrows it.
 */
fun resumeWithError(completion: Continuation<*>, exception: Throwable) {
    // The completion is resumed first, so its owner sees the failure even if the rethrow below is
    // caught further up.
    completion.resumeWith(Result.failure(exception))
    // This function never returns normally; the caller also gets the same exception.
    throw exception
}

/**
 * Dispatches this already created coroutine through its interceptor.
 * A failure while dispatching is reported to [fatalCompletion].
 */
@InternalCoroutinesApi
public fun Continuation<Unit>.startCoroutineCancellable(fatalCompletion: Continuation<*>): Unit =
        runSafely(fatalCompletion) {
            // intercepted() makes the start run on the continuation's dispatcher, not on the
            // calling thread.
            intercepted().resumeCancellableWith(Result.success(Unit))
        }

/**
 * Runs given [block]; if it throws, [completion] is resumed with the exception and the exception is rethrown.
 */
private inline fun runSafely(completion: Continuation<*>, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        resumeWithError(completion, e)
    }
}

/**
 * Creates the coroutine for this block and starts it in a cancellable way through its interceptor.
 */
@InternalCoroutinesApi
public fun <T> (suspend () -> T).startCoroutineCancellable(
        completion: Continuation<T>
): Unit = runSafely(completion) {
    // createCoroutineUnintercepted only builds the coroutine; nothing runs until
    // resumeCancellableWith dispatches it.
    createCoroutineUnintercepted(completion).intercepted().resumeCancellableWith(Result.success(Unit))
}

/**
 * Creates the coroutine for this block with the given [receiver] and starts it in a cancellable way
 * through its interceptor. [onCancellation] is not called: the coroutines library's
 * resumeCancellableWith no longer takes a cancellation callback, and no caller passes one.
 */
@InternalCoroutinesApi
public fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
        receiver: R, completion: Continuation<T>,
        onCancellation: ((cause: Throwable) -> Unit)? = null
): Unit =
        runSafely(completion) {
            createCoroutineUnintercepted(receiver, completion).intercepted()
                    .resumeCancellableWith(Result.success(Unit))
        }
