package app.core.modules.shared.common.misc

import androidx.fragment.app.Fragment

/**
 * A section of the home opened over it by HardeesHomeActivity (openHomeSection, openHomeSectionFromSideMenu); the host
 * asks it to reload when the app comes back from the splash.
 */
class HomeSectionFragment : Fragment() {

    /** Set by reload: the section's content is to be fetched again. */
    var reloadRequested = false

    fun reload(force: Boolean) {
        reloadRequested = force
    }

    companion object {
        @JvmStatic
        fun newInstance(): HomeSectionFragment = HomeSectionFragment()
    }
}
