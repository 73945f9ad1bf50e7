package com.pelrolia.sdk.common.base_response

/**
 * One-shot wrapper for LiveData values such as failures: getContentIfNotHandled hands the content
 * out once, peekContent always.
 */
open class Event<out T>(val data: T) {

    var isAlreadyHandled = false

    fun getContentIfNotHandled(): T? {
        return if (isAlreadyHandled) {
            null
        } else {
            isAlreadyHandled = true
            data
        }
    }

    fun peekContent(): T = data
}
