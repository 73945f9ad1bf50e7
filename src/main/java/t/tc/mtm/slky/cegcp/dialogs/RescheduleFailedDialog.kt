package t.tc.mtm.slky.cegcp.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.qtr.hardeesburger.fastfood.R

/**
 * Tells the user that the order could not be rescheduled. The positive button hands over to the
 * listener's onRetry (the order status screen calls the store); cancel only closes the dialog.
 */
class RescheduleFailedDialog(private var listener: RescheduleFailedListener? = null) : DialogFragment() {

    interface RescheduleFailedListener {
        fun onCancel()
        fun onRetry()
    }

    companion object {
        fun newInstance(listener: RescheduleFailedListener): RescheduleFailedDialog {
            return RescheduleFailedDialog(listener)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.reschedule_failed)
            .setMessage(R.string.we_could_not_reschedule_your_order_please_call_the_store)
            .setPositiveButton(R.string.call_store) { dialog, _ ->
                dialog.dismiss()
                listener?.onRetry()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.dismiss()
                listener?.onCancel()
            }
            .create()
    }

    override fun onDestroy() {
        // The listener is usually the screen that showed the dialog; it is not kept past the dialog.
        listener = null
        super.onDestroy()
    }
}
