package app.core.common.shared.support.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.qtr.hardeesburger.fastfood.R

/**
 * A message with a single OK button that closes it. The message travels in the arguments, so a
 * dialog the system recreates shows it again.
 */
class MessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(message: String?): MessageDialog = MessageDialog().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }
    }
}
