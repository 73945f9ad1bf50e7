/*
 * Builds on demand the factory that creates RiderViewModel through Koin, combining the owner,
 * qualifier, parameters and scope given at construction.
 */
package com.app.ridertrackinglibrary.views.fragments

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.app.ridertrackinglibrary.viewmodel.RiderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import lib.shared.core.common.support.dialogs.getViewModelFactory

// Factory producer for the RiderViewModel resolved through Koin.
internal class RiderViewModelFactoryProducer(
    private val owner: Function0<ViewModelStoreOwner>,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?,
    private val scope: Scope?
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner producer runs on every call, so the store owner is resolved only when a
        // factory is requested, and extras are always null.
        return getViewModelFactory(
            owner = owner.invoke(),
            clazz = RiderViewModel::class,
            qualifier = qualifier,
            parameters = parameters,
            extras = null,
            scope = scope
        )
    }
}
