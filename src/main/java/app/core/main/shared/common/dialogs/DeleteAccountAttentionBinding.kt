/*
 * Holds the views of the delete-account attention sheet so callers can reach them without lookups.
 * inflate creates the layout and passes it to bind, which looks up the image, the deactivate,
 * delete and negative buttons and the close icon by id once. The binding keeps the root it was
 * built from and returns it from getRoot.
 */
package app.core.main.shared.common.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.qtr.hardeesburger.fastfood.R

/**
 * View binding of layout/delete_account_attention. The deactivate and delete buttons are the views
 * the sheet's click handler tells apart by id (btn_deactivate_acc, btn_delete_acc).
 */
class DeleteAccountAttentionBinding private constructor(
    private val rootView: View,
    val ivAttentionSign: ImageView,
    val btnDeactivate: View,
    val btnDelete: View,
    val btnNegative: View,
    val ivCross: View
) : ViewBinding {

    /**
     * Returns the view the binding was built from, for use as the sheet's content.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeleteAccountAttentionBinding {
            // Inflated without attaching, so parent supplies only the layout params. A null parent
            // with attachToParent true leaves the view unattached.
            val root = inflater.inflate(R.layout.delete_account_attention, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Each view is looked up once here; later code reads the fields instead of calling
         * findViewById.
         */
        @JvmStatic
        fun bind(root: View): DeleteAccountAttentionBinding = DeleteAccountAttentionBinding(
            root,
            root.findViewById(R.id.ivAttentionSign),
            root.findViewById(R.id.btn_deactivate_acc),
            root.findViewById(R.id.btn_delete_acc),
            root.findViewById(R.id.btn_negative),
            root.findViewById(R.id.iv_cross)
        )
    }
}
