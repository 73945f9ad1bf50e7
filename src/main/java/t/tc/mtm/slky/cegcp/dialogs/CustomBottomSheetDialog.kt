/*
 * A bottom-sheet dialog fragment with a close icon and a proceed button; each button dismisses the
 * sheet and then reports to an optional ActionListener. onCreateDialog builds the dialog with
 * outside-tap cancelling turned off and back-key releases consumed. onStart puts the sheet into a
 * fixed state with dragging turned off, and onViewCreated wires the clicks through the view
 * binding. onDestroy clears both the binding and the listener.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.qtr.hardeesburger.fastfood.R

/**
 * The listener may be null; every callback goes through a safe call, so with no listener a click
 * only dismisses the sheet.
 */
class CustomBottomSheetDialog(private var listener: ActionListener? = null) : BottomSheetDialogFragment(), View.OnClickListener {
    
    /**
     * Holds the inflated layout between onCreateView and onDestroy and is null outside that
     * window.
     */
    private var binding: CustomDialogBinding? = null

    interface ActionListener {
        fun onProceed()
        fun onClose()
    }

    companion object {
        /**
         * Creates a new instance of CustomBottomSheetDialog.
         *
         * @param listener The callback listener for user interactions.
         * @return A new instance of CustomBottomSheetDialog with the provided listener.
         */
        fun newInstance(listener: ActionListener): CustomBottomSheetDialog {
            return CustomBottomSheetDialog(listener)
        }

        /**
         * Returns true, consuming the event, only for the back key on its up action; a back key
         * down, or any other key, returns false and is passed on. The dialog argument is not read.
         */
        private fun handleBackKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
            return i == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP
        }
    }

    override fun getTheme(): Int = R.style.CustomDialog

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches neither branch, so nothing happens.
        when (view?.id) {
            R.id.iv_cross -> {
                // dismiss runs before the callback, so the listener is called after the sheet has
                // started closing.
                dismiss()
                listener?.onClose()
            }
            R.id.btn_proceed -> {
                dismiss()
                listener?.onProceed()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Uses the same theme that getTheme returns, with no title.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog)
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // Sets the sheet's state to 3 as soon as the dialog is built; onStart sets the same
            // state again once the sheet view exists.
            behavior.setState(3)
            setCanceledOnTouchOutside(false)
            // Consuming back-key releases here keeps them from reaching the dialog's own key
            // handling, so together with the outside-touch setting the sheet stays open until a
            // button is tapped.
            setOnKeyListener { di, i, event ->
                handleBackKey(di, i, event)
            }
            window?.apply {
                // Lets the window resize when the soft keyboard appears.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        binding = CustomDialogBinding.inflate(inflater, viewGroup, false)
        // The binding was assigned on the line above, so the non-null assertion holds at this
        // point.
        return binding?.root!!
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping both references means the fragment no longer holds the caller or the view tree
        // once it is destroyed.
        this.listener = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val bottomSheetDialog = dialog
        // Finds the sheet container by its design_bottom_sheet id; if the dialog or that view is
        // missing, the safe calls skip every later step.
        val bottomSheet = bottomSheetDialog?.findViewById<View>(com.clevertap.android.pushsdk.R.id.design_bottom_sheet) as FrameLayout?
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        behavior?.setState(3)
        // With dragging off, the sheet cannot be swiped away.
        behavior?.setDraggable(false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupContent()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding?.ivCross?.setOnClickListener(this)
        binding?.btnProceed?.setOnClickListener(this)
    }

    private fun setupContent() {
    }
}
