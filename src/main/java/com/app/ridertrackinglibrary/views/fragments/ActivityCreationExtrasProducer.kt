package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {

    /**
     * Returns the provided CreationExtras if available,
     * otherwise the default creation extras of the hosting activity.
     */
    override fun invoke(): CreationExtras {
        val extrasProducer = this.extrasProducer
        val extras: CreationExtras? = extrasProducer?.invoke()
        // A non-null producer result wins. A null producer or null extras falls back to the
        // activity defaults, and requireActivity throws when detached.
        if (extras != null) return extras
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
