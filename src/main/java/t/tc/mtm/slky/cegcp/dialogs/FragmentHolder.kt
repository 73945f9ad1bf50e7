/*
 * Wraps either an AndroidX fragment or a platform fragment, chosen by the constructor used, and
 * forwards activity starts and activity lookups to whichever one it holds. Only one of the two
 * fields is ever set, and neither can be changed after construction.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

class FragmentHolder {
    var fragment: Fragment? = null
        private set
    var legacyFragment: android.app.Fragment? = null
        private set

    constructor(fragment: android.app.Fragment) {
        legacyFragment = fragment
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }

    fun startActivityForResult(intent: Intent?, requestCode: Int) {
        if (fragment != null) {
            // The AndroidX call needs a non-null Intent, so a null intent throws here, while the
            // platform branch passes it through as is.
            fragment!!.startActivityForResult(intent!!, requestCode)
        } else if (legacyFragment != null) {
            legacyFragment!!.startActivityForResult(intent, requestCode)
        }
    }

    fun getActivity(): Activity? {
        var activity: Activity? = null
        if (fragment != null) {
            // Returns null while the fragment is not attached to an activity.
            activity = fragment!!.getActivity()
        } else if (legacyFragment != null) {
            activity = legacyFragment!!.getActivity()
        }
        return activity
    }
}
