/*
 * Shows a message, taken from the fragment's arguments, in an alert dialog with a single button
 * that dismisses it. Because the message lives in the argument Bundle, it survives when the
 * fragment is recreated, so newInstance is the way to supply it.
 */
package app.shared.core.module.common.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.qtr.hardeesburger.fastfood.R

/**
 * Shows the order mode's guideline text (e.g. the carhop description) with a single
 * acknowledge button.
 */
class InfoDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing or null message gives an empty text instead of failing.
        val message = arguments?.getString(ARG_MESSAGE).orEmpty()
        return AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.ok_got_it) { _, _ -> dismiss() }
            .create()
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(message: String?): InfoDialog {
            val dialog = InfoDialog()
            dialog.arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
            return dialog
        }
    }
}
