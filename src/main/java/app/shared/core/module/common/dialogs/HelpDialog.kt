package app.shared.core.module.common.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.qtr.hardeesburger.fastfood.R

/**
 * Explains how to find a store on the map by searching for a landmark.
 */
class HelpDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.search_landmark)
            .setMessage(R.string.search_landmark_message)
            .setPositiveButton(R.string.ok_got_it) { _, _ -> dismiss() }
            .create()

    companion object {
        fun newInstance(): HelpDialog = HelpDialog()
    }
}
