/*
 * Adapts a task failure to a coroutine: onFailure resumes the waiting continuation with the
 * exception, so the suspended caller sees it thrown.
 */
package com.app.ridertrackinglibrary.firesbaseclient

import com.app.ridertrackinglibrary.entity.response.AlmpAccessTokenResponse
import com.google.android.gms.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

class FailureListener(private val continuation: CancellableContinuation<AlmpAccessTokenResponse?>) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
