package com.app.ridertrackinglibrary.views.fragments

import androidx.fragment.app.Fragment

// ViewModel owner producer that returns the fragment itself.
internal class SelfFragmentProvider(
    private val fragment: Fragment
) : Function0<Fragment> {

    override fun invoke(): Fragment {
        // Returns the same fragment every call, so the view model is scoped to this fragment.
        return fragment
    }
}
