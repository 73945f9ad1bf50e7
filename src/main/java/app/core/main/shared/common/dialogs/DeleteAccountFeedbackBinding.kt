/*
 * Binds the delete-account feedback screen, whose content and header are separate subtrees, each
 * with its own holder class. bind finds the two subtree roots first and then looks up their
 * children inside them. etReason, rvKeyAreas and tvCharCount are therefore resolved within
 * content, and ivBack and tvTitle within header, rather than across the whole layout.
 */
package app.core.main.shared.common.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.qtr.hardeesburger.fastfood.R

/** View binding of layout/delete_account_feedback, with its included content and header parts. */
class DeleteAccountFeedbackBinding private constructor(
    private val rootView: View,
    val btnProceed: TextView,
    val consMain: View,
    val content: Content,
    val header: Header,
    val tvSkipAndDel: View
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The reason form: key-area chips, free-text reason and its character count. */
    class Content(val root: View, val etReason: EditText, val rvKeyAreas: RecyclerView, val tvCharCount: TextView)

    /**
     * Holds the back icon and title of the included header.
     */
    class Header(val root: View, val ivBack: View, val tvTitle: TextView)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DeleteAccountFeedbackBinding {
            // Inflated without attaching, so parent supplies only the layout params. A null parent
            // leaves the view unattached.
            val root = inflater.inflate(R.layout.delete_account_feedback, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DeleteAccountFeedbackBinding {
            // The inner views are looked up through these two roots, so an id that also appears
            // elsewhere in the layout cannot be picked up by mistake.
            val content = root.findViewById<View>(R.id.content)
            val header = root.findViewById<View>(R.id.header)
            return DeleteAccountFeedbackBinding(
                root,
                root.findViewById(R.id.btn_proceed),
                root.findViewById(R.id.cons_main),
                Content(content, content.findViewById(R.id.etReason), content.findViewById(R.id.rvKeyAreas), content.findViewById(R.id.tvCharCount)),
                Header(header, header.findViewById(R.id.ivBack), header.findViewById(R.id.tvTitle)),
                root.findViewById(R.id.tv_skip_and_del)
            )
        }
    }
}
