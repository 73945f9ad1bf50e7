package t.tc.mtm.slky.cegcp.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.sydevan.me.data.preference.PrefManager
import com.qtr.hardeesburger.fastfood.R

/**
 * Asks for the order mode's detail before a store is confirmed: the vehicle details for carhop
 * (order mode 2, up to 20 characters) or the table number for dine-in (order mode 5, up to 3
 * digits). The entered text goes to the shared listener's onAddressText.
 */
class OrderDetailDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val orderMode = requireArguments().getInt(ARG_ORDER_MODE, -1)
        val prefManager = PrefManager.getInstance()
        val isDineIn = orderMode == DINE_IN
        val input = EditText(requireContext()).apply {
            if (isDineIn) {
                inputType = InputType.TYPE_CLASS_NUMBER
                hint = prefManager.dineInPlaceholder
                filters = arrayOf(InputFilter.LengthFilter(DINE_IN_MAX_LENGTH))
            } else {
                inputType = InputType.TYPE_CLASS_TEXT
                hint = prefManager.carhopPlaceholder
                filters = arrayOf(InputFilter.LengthFilter(CARHOP_MAX_LENGTH))
            }
        }
        return AlertDialog.Builder(requireContext())
            .setTitle(if (isDineIn) prefManager.dineInNote else prefManager.carhopNote)
            .setMessage(if (isDineIn) R.string.tabel_desc_dialog else R.string.please_enter_your_vehicle_details_for_in_car_delivery)
            .setView(input)
            .setPositiveButton(R.string.done) { _, _ -> listener?.onAddressText(input.text.toString().trim()) }
            .setNegativeButton(R.string.cancel) { _, _ -> dismiss() }
            .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is the screen that opened the dialog; it is not kept past the dialog.
        listener = null
    }

    companion object {
        private const val ARG_ORDER_MODE = "selectedOrderMode"
        private const val DINE_IN = 5
        private const val CARHOP_MAX_LENGTH = 20
        private const val DINE_IN_MAX_LENGTH = 3

        /** Shared like OrderModeDialog's: a dialog recreated by the system has none and only closes. */
        private var listener: AddressListener? = null

        fun create(orderMode: Int, actionListener: AddressListener): OrderDetailDialog {
            listener = actionListener
            val dialog = OrderDetailDialog()
            dialog.arguments = Bundle().apply { putInt(ARG_ORDER_MODE, orderMode) }
            return dialog
        }
    }
}
