package t.tc.mtm.slky.cegcp.dialogs

import android.R.anim
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** Fragment transactions of the tracking screens. */
object FragmentNavigator {

    /**
     * Replaces whatever [containerId] shows with [fragment] under [tag]. With [addToBackStack] the
     * transaction can be popped with back; with [animate] the change fades in and out.
     */
    @JvmStatic
    fun replaceFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean,
        tag: String,
        animate: Boolean
    ) {
        val transaction = fragmentManager.beginTransaction()
        if (animate) {
            transaction.setCustomAnimations(anim.fade_in, anim.fade_out, anim.fade_in, anim.fade_out)
        }
        transaction.replace(containerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commitAllowingStateLoss()
    }
}
