/*
 * Turns a Retrofit call of a BaseResponse into a LiveData the caller can observe. Each helper
 * builds a fresh MutableLiveData, enqueues the call with a NetworkCallback and returns the
 * LiveData at once, before any reply arrives. On success the reply data is posted, either wrapped
 * in a one-time Event or as it is. On failure the returned LiveData stays empty, and the failure
 * goes to the shared failure LiveData, tagged with apiType when one is given.
 */
package com.pelrolia.sdk.domain.use_case

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.base_response.Result
import com.pelrolia.sdk.data.remote.NetworkCallback
import retrofit2.Call

/**
 * Enqueues call and posts its data wrapped in an Event on success; a failure goes to failureLiveData
 * tagged with apiType (the screens tell the failing call apart by API_TYPE).
 */
internal fun <T> Call<BaseResponse<T>>.enqueueAsEvent(
    failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>,
    apiType: Int? = null
): MutableLiveData<Event<T?>> {
    // Each call gets its own LiveData, so two calls never share a result.
    val liveData = MutableLiveData<Event<T?>>()
    enqueue(object : NetworkCallback<T>() {
        override fun onResponse(result: Result<T>) {
            if (result.isSuccessful) {
                // postValue works from any thread, so it does not matter which thread the callback
                // runs on. A null result.data is posted as Event(null).
                liveData.postValue(Event(result.data))
            } else {
                // A failed reply without a pelroliaFailureResponse posts nothing to either
                // LiveData, so observers keep waiting.
                result.pelroliaFailureResponse?.let { failure ->
                    apiType?.let { failure.API_TYPE = it }
                    failureLiveData.postValue(Event(failure))
                }
            }
        }
    })
    return liveData
}

/** Like enqueueAsEvent, but posts the plain data. */
internal fun <T> Call<BaseResponse<T>>.enqueueAsData(
    failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>,
    apiType: Int? = null
): MutableLiveData<T> {
    val liveData = MutableLiveData<T>()
    enqueue(object : NetworkCallback<T>() {
        override fun onResponse(result: Result<T>) {
            if (result.isSuccessful) {
                // Unlike enqueueAsEvent, a null result.data is posted as plain null.
                liveData.postValue(result.data)
            } else {
                result.pelroliaFailureResponse?.let { failure ->
                    apiType?.let { failure.API_TYPE = it }
                    failureLiveData.postValue(Event(failure))
                }
            }
        }
    })
    return liveData
}
