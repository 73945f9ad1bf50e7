/*
 * Holds the views of the delete-account confirmation layout: its graphic, title, description,
 * positive and negative buttons and close icon. inflate creates the layout and hands it to bind,
 * which resolves every view by id once and keeps the root for getRoot.
 */
package app.core.main.shared.common.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.qtr.hardeesburger.fastfood.R

/** View binding of layout/delete_account. */
class DeleteAccountBinding private constructor(
    private val rootView: View,
    val imageGraphic: ImageView,
    val titleText: TextView,
    val descriptionText: TextView,
    val btnPositive: TextView,
    val btnNegative: TextView,
    val ivCross: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeleteAccountBinding {
            // Inflated without attaching, so parent supplies only the layout params. A null parent
            // leaves the view unattached even when attachToParent is true.
            val root = inflater.inflate(R.layout.delete_account, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Every lookup happens here once, so callers reach the views through the fields.
         */
        @JvmStatic
        fun bind(root: View): DeleteAccountBinding = DeleteAccountBinding(
            root,
            root.findViewById(R.id.imageGraphic),
            root.findViewById(R.id.titleText),
            root.findViewById(R.id.descriptionText),
            root.findViewById(R.id.btn_positive),
            root.findViewById(R.id.btn_negative),
            root.findViewById(R.id.iv_cross)
        )
    }
}
