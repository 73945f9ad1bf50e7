@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")
package t.tc.mtm.slky.cegcp.dialogs

import kotlin.Result
import kotlin.coroutines.Continuation

import kotlinx.coroutines.DispatchedTask
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

object DispatchUtils {
    /**
     * Resumes the task with the given mode. When the delegate is a [DispatchedContinuation] and both
     * modes agree on [isReusableMode], the task is handed to the continuation's dispatcher.
     */
    fun <T> DispatchedTask<T>.resumeWithMode(useMode: Int) {
        val completion = delegate

        // Mode 4 never dispatches; it resumes in place, and resumeWithContext then casts the
        // completion to DispatchedContinuation.
        val immediateResume = useMode == 4
        // Dispatch only when the requested mode and the task's own resumeMode agree on isReusableMode;
        // otherwise resume directly on this thread.
        if (!immediateResume && completion is DispatchedContinuation<*> && useMode.isReusableMode() == resumeMode.isReusableMode()) {
            // dispatch directly using this instance's Runnable implementation
            val dispatcher = completion.dispatcher
            val context = completion.context
            // When no dispatch is needed, the task runs on the current thread through the
            // unconfined event loop.
            if (dispatcher.isDispatchNeeded(context)) {
                dispatcher.dispatch(context, this)
            } else {
                resumeUnconfined(this)
            }
        } else {
            resumeWithContext(completion, immediateResume)
        }
    }
    /**
     * Checks whether the mode is 1 or 2.
     */
    fun Int.isReusableMode(): Boolean = this == 1 || this == 2
    /**
     * Checks whether the mode is 2.
     */
    fun Int.isAtomicMode(): Boolean = this == 2

    fun <T> DispatchedTask<T>.resumeWithContext(
        completion: Continuation<T>,
        immediateResume: Boolean
    ) {
        val state = takeState()
        val exception = getExceptionalResult(state)
        // A state with an exceptional result resumes as a failure; any other state resumes
        // as success with its successful result.
        val result: Result<T> = if (exception != null) {
            kotlin.Result.failure(exception)
        } else {
            kotlin.Result.success(getSuccessfulResult(state))
        }
        if (immediateResume) {
            @Suppress("UNCHECKED_CAST")
            val dispatched = completion as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val context = continuation.context
            // Install the thread context of the wrapped continuation while resuming it in place
            val oldState = updateThreadContext(context, countOrElement)
            // When updateThreadContext returns NO_THREAD_ELEMENTS, no undispatched tracker is created.
            val undispatched = if (oldState !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldState)
            } else {
                null
            }
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // The finally block restores the old thread context even if resumeWith throws.
                // When a tracker exists, it restores only if clearThreadContext returns true.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    restoreThreadContext(context, oldState)
                }
            }
        } else {
            completion.resumeWith(result)
        }
    }
    fun <T> resumeUnconfined(taskToExecute: DispatchedTask<T>) {
        val eventLoop = ThreadLocalEventLoop.eventLoop
        when {
            // An active unconfined loop on this thread takes the task into its queue
            eventLoop.isUnconfinedLoopActive -> eventLoop.dispatchUnconfined(taskToExecute)
            else -> {
                // The use count goes up before the task runs and comes down on every exit path, so
                // it stays balanced.
                eventLoop.incrementUseCount(true)
                try {
                    taskToExecute.resumeWithContext(taskToExecute.delegate, true)
                    // Tasks queued during the resume are drained before this call returns.
                    while (eventLoop.processUnconfinedEvent()) { }
                } catch (e: Throwable) {
                    try {
                        // A failure is passed to handleFatalException. If that throws, the count is decremented before
                        // rethrowing.
                        taskToExecute.handleFatalException(e)
                    } catch (e: Throwable) {
                        eventLoop.decrementUseCount(true)
                        throw e
                    }
                }
                eventLoop.decrementUseCount(true)
            }
        }
    }
}
