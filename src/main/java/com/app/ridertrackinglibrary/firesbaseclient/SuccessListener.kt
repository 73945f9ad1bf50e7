/*
 * Adapts a Kotlin lambda into a task success listener, forwarding each result to it.
 */
package com.app.ridertrackinglibrary.firesbaseclient

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListener<T>(private val function: (T) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) {
        function(result)
    }
}
