package com.app.ridertrackinglibrary.utils.helper

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by every setValue and cleared by the first observer callback that consumes it.
     */
    private val pending = AtomicBoolean(false)

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    fun observeSingleEvent(owner: LifecycleOwner?, observer: Observer<T>) {
        // Each setValue is delivered once, to whichever observer wins the compareAndSet.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "Multiple observers registered but only one will be notified of changes.")
        }

        // Register the observer with the parent class with our special observer
        // to determine when we should forward the call to the given observer
        super.observe(owner!!, { t ->
            if (pending.compareAndSet(true, false)) {
                // Reached only once per setValue, not again on lifecycle re-activation.
                observer.onChanged(t)
            }
        })
    }

    companion object
}
