package com.app.ridertrackinglibrary.views.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Retrieves the [ViewModelStore] from the [ViewModelStoreOwner] returned by `ownerProducer`.
 */
class OwnerViewModelStoreProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    // Returns the ViewModelStore from the owner produced by ownerProducer.
    override fun invoke(): ViewModelStore {
        // The owner is produced on every call rather than cached, so the store always follows
        // whatever ownerProducer returns now.
        val owner: ViewModelStoreOwner = ownerProducer()
        return owner.viewModelStore
    }
}
