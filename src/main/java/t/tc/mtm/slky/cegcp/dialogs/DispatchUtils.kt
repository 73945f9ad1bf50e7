package t.tc.mtm.slky.cegcp.dialogs

import kotlin.Result
import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.h
import kotlinx.coroutines.internal.ThreadContextKt

object DispatchUtils {
    /**
     * Resumes the task with the given mode. When the delegate is a [DispatchedContinuation] and both
     * modes agree on [isReusableMode], the task is handed to the continuation's dispatcher.
     */
    fun <T> h<T>.resumeWithMode(useMode: Int) {
        val completion = f()

        // Mode 4 never dispatches; it resumes in place, and resumeWithContext then casts the
        // completion to DispatchedContinuation.
        val immediateResume = useMode == 4
        // Dispatch only when the requested mode and the task's own mode c agree on isReusableMode;
        // otherwise resume directly on this thread.
        if (!immediateResume && completion is DispatchedContinuation<*> && useMode.isReusableMode() == c.isReusableMode()) {
            // dispatch directly using this instance's Runnable implementation
            val dispatcher = completion.dispatcher
            val context = completion.context
            // When no dispatch is needed, the task runs on the current thread through the
            // unconfined event loop.
            if (dispatcher.isDispatchNeeded(context)) {
                dispatcher.O(context, this)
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

    fun <T> h<T>.resumeWithContext(
        completion: Continuation<T>,
        immediateResume: Boolean
    ) {
        val state = m()
        val exception = g(state)
        // A state for which g returns an exception resumes as a failure; any other state resumes
        // as success with i(state).
        val result: Result<T> = if (exception != null) {
            kotlin.Result.failure(exception)
        } else {
            kotlin.Result.success(i(state))
        }
        if (immediateResume) {
            @Suppress("UNCHECKED_CAST")
            val dispatched = completion as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val countOrElement = dispatched.countOrElement
            val context = continuation.context
            // Install the thread context of the wrapped continuation while resuming it in place
            val oldState = ThreadContextKt.c(context, countOrElement)
            // When c returns the marker ThreadContextKt.a, no undispatched tracker is created.
            val undispatched = if (oldState !== ThreadContextKt.a) {
                CoroutineContextKt.g(continuation, context, oldState)
            } else {
                null
            }
            try {
                dispatched.continuation.resumeWith(result)
            } finally {
                // The finally block restores the old thread context even if resumeWith throws.
                // When a tracker exists, it restores only if clearThreadContext returns true.
                if (undispatched == null || undispatched.clearThreadContext()) {
                    ThreadContextKt.a(context, oldState)
                }
            }
        } else {
            completion.resumeWith(result)
        }
    }
    fun <T> resumeUnconfined(taskToExecute: h<T>) {
        val eventLoop = ThreadLocalEventLoop.eventLoop
        when {
            // An active unconfined loop on this thread takes the task into its queue
            eventLoop.isUnconfinedLoopActive() -> eventLoop.dispatchUnconfined(taskToExecute)
            else -> {
                // The use count goes up before the task runs and comes down on every exit path, so
                // it stays balanced.
                eventLoop.incrementUseCount(true)
                try {
                    taskToExecute.resumeWithContext(taskToExecute.f(), true)
                    // Tasks queued during the resume are drained before this call returns.
                    while (eventLoop.processUnconfinedEvent()) { }
                } catch (e: Throwable) {
                    try {
                        // A failure is passed to j. If j throws, the count is decremented before
                        // rethrowing.
                        taskToExecute.j(e, null)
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
