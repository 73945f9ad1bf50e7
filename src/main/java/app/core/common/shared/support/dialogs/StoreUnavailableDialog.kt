package app.core.common.shared.support.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.qtr.hardeesburger.fastfood.R

/**
 * Tells the user that the chosen city has no outlet offering the service, with an OK button that
 * closes it. The order-type screens open it when a picked city has no stores.
 */
class StoreUnavailableDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.oops)
            .setMessage(R.string.no_outlets_with_service_in_this_city)
            .setPositiveButton(R.string.ok) { _, _ -> dismiss() }
            .create()

    companion object {
        /** Fragment tag the dialog is shown under. */
        val dialogTag: String = StoreUnavailableDialog::class.java.simpleName

        fun newInstance(): StoreUnavailableDialog = StoreUnavailableDialog()

        fun create(): StoreUnavailableDialog = newInstance()

        fun getTag(): String = dialogTag
    }
}
