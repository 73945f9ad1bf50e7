package app.core.modules.shared.common.misc

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The store's rating screen, opened over the home by HardeesHomeActivity.openStoreRating with the store, its rating and
 * whether it comes from the store's details; the three values are its arguments.
 */
class StoreRatingFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(isStoreDetail: Boolean, storeRating: Float, storeId: Int): StoreRatingFragment {
            val bundle = Bundle()
            bundle.putBoolean("isStoreDetail", isStoreDetail)
            bundle.putFloat("storeRating", storeRating)
            bundle.putInt("storeId", storeId)
            val fragment = StoreRatingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
