package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Centered popup dialog of the map screens: the layout draws its own rounded card, so the window
 * background is transparent and the card spans the screen width.
 */
abstract class BaseDialogFragment2 : DialogFragment() {

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
