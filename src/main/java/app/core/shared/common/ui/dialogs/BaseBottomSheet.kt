package app.core.shared.common.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet of the rider-tracking screens: inflates its view binding with the given inflate
 * function, hands the view to onViewCreated once it exists, and drops the binding with the view.
 */
abstract class BaseBottomSheet<VB : ViewBinding, VM : ViewModel>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragment() {

    private var _binding: VB? = null

    /** Valid from onCreateView until onDestroyView. */
    val viewBinding: VB
        get() = _binding ?: throw IllegalStateException("Binding accessed outside the sheet's view lifecycle")

    abstract fun getViewModel(): VM

    abstract fun onViewCreated(view: View)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = bindingInflater(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
