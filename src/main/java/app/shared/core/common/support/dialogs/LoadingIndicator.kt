package app.shared.core.common.support.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * A full-screen spinner over the store map. Every [show] is counted until [hide] or [release];
 * cancelling the spinner with back asks the listener to retry.
 */
class LoadingIndicator(private val activity: Activity) {

    private var dialog: Dialog? = null
    private var pending = 0
    private var listener: ErrorListener? = null

    /** Shows the spinner (once) and counts the request. */
    fun show() {
        if (activity.isFinishing) return
        pending++
        val d = dialog ?: Dialog(activity).also { created ->
            created.setContentView(ProgressBar(activity))
            created.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            created.setCanceledOnTouchOutside(false)
            created.setOnCancelListener {
                pending = 0
                listener?.onRetry()
            }
            dialog = created
        }
        if (!d.isShowing) d.show()
    }

    /** Ends one request; the spinner goes away when none is left. */
    fun hide() {
        if (pending > 0) pending--
        if (pending == 0) dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** Number of requests still waiting for [hide]. */
    fun count(): Int = pending

    /** Who is asked to retry when the spinner is cancelled; null while the screen is paused. */
    fun setListener(listener: ErrorListener?) {
        this.listener = listener
    }

    /** Dismisses the spinner and forgets every request. */
    fun release() {
        pending = 0
        listener = null
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
