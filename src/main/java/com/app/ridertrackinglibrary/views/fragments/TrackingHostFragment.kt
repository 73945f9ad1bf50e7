/*
 * A fragment that only inflates its fixed layout, and newInstance creates it without arguments.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.app.ridertrackinglibrary.R
class TrackingHostFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself, and
        // the container only supplies layout parameters.
        return inflater.inflate(R.layout.fragmentTrackingHost,
            container, false)
    }
    companion object {

        @JvmStatic
        fun newInstance(): TrackingHostFragment {

            return TrackingHostFragment()
        }
    }
}
