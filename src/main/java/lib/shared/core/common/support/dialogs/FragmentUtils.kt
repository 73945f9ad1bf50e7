package lib.shared.core.common.support.dialogs

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentUtils {
    /**
     * Replaces the content of containerId with fragment; with addToBackStack the transaction is
     * put on the back stack under tag. allowStateLoss commits even after state was saved.
     */
    fun loadFragment(
        fragmentManager: FragmentManager,
        containerId: Int,
        fragment: Fragment,
        addToBackStack: Boolean,
        tag: String?,
        allowStateLoss: Boolean
    ) {
        val transaction = fragmentManager.beginTransaction().replace(containerId, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(tag)
        if (allowStateLoss) transaction.commitAllowingStateLoss() else transaction.commit()
    }
}
