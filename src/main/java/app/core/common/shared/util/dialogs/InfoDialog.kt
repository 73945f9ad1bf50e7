package app.core.common.shared.util.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.qtr.hardeesburger.fastfood.R

/**
 * Asks the user to confirm before the home screen follows a link. The listener hears which
 * button was pressed; dismissing the dialog otherwise counts as cancelling.
 */
class InfoDialog : DialogFragment() {

    interface Listener {
        fun onCancel()
        fun onConfirm()
    }

    private var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system, the dialog has lost the caller's listener: no button could act.
        if (listener == null) { showsDialog = false; dismissAllowingStateLoss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.confirm)
            .setPositiveButton(R.string.ok) { _, _ -> listener?.onConfirm() }
            .setNegativeButton(R.string.no) { _, _ -> listener?.onCancel() }
            .create()
    }

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        listener?.onCancel()
    }

    companion object {
        fun newInstance(listener: Listener): InfoDialog {
            val dialog = InfoDialog()
            dialog.listener = listener
            return dialog
        }
    }
}
