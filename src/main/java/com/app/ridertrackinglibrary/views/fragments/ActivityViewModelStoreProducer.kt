package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Function0<ViewModelStore> {

    /**
     * Returns the ViewModelStore owned by the hosting activity.
     */
    override fun invoke(): ViewModelStore {
        // This shares the activity's store, so the view models outlive this fragment. It throws if
        // the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
