package app.core.modules.shared.common.misc

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * The order-schedule screen, opened over the home by HardeesHomeActivity (openOrderSchedule, or openOrderSchedulePopUp
 * for one order, whose id is its argument); the host asks it to reload when the app comes back from the splash.
 */
class OrderScheduleFragment : Fragment() {

    /** Set by reload: the schedule is to be fetched again. */
    var reloadRequested = false

    fun reload(force: Boolean) {
        reloadRequested = force
    }

    companion object {
        @JvmStatic
        fun newInstance(): OrderScheduleFragment = OrderScheduleFragment()

        @JvmStatic
        fun newInstanceWithOrder(orderId: String?): OrderScheduleFragment {
            val bundle = Bundle()
            bundle.putString("orderId", orderId)
            val fragment = OrderScheduleFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
