/*
 * Builds PrepTimeViewModel instances for a ViewModelProvider, handing each one the
 * OrderPrepTimeViewModel given to this factory; any other requested class is rejected.
 */
package lib.core.main.shared.common.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import t.tc.mtm.slky.cegcp.dialogs.OrderPrepTimeViewModel

/**
 * Creates the PrepTimeViewModel over the given prep-time source.
 */
class OrderPrepTimeViewModelFactory(private val repository: OrderPrepTimeViewModel) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes for PrepTimeViewModel itself or any supertype of it, such as ViewModel, since the
        // check asks whether modelClass can hold a PrepTimeViewModel.
        if (modelClass.isAssignableFrom(PrepTimeViewModel::class.java)) {
            return PrepTimeViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
