/*
 * Lazily supplies the hosting activity's default ViewModel factory, and reads it again on every
 * call.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {

    /**
     * Returns the default ViewModelProvider.Factory used by the hosting Activity.
     */
    override fun invoke(): ViewModelProvider.Factory {
        // Throws IllegalStateException if the fragment is not attached to an activity when this
        // runs.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
