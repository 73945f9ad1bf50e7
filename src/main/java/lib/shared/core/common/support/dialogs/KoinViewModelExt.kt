package lib.shared.core.common.support.dialogs

import android.content.ComponentCallbacks
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

/** The Koin scope of an activity or fragment (the root scope unless it declares its own). */
@OptIn(KoinInternalApi::class)
fun getScope(callbacks: ComponentCallbacks): Scope = callbacks.getKoinScope()

/**
 * A factory that creates view models of clazz from Koin definitions in scope. owner and extras are
 * accepted for the call form of the callers; the store comes from the ViewModelLazy that uses it.
 */
@Suppress("UNUSED_PARAMETER")
@OptIn(KoinInternalApi::class)
fun <T : ViewModel> getViewModelFactory(
    owner: ViewModelStoreOwner,
    clazz: KClass<T>,
    qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?,
    extras: CreationExtras?,
    scope: Scope?
): ViewModelProvider.Factory =
    // Without a scope the definitions are looked up in the Koin root scope.
    KoinViewModelFactory(clazz, scope ?: GlobalContext.get().scopeRegistry.rootScope, qualifier, parameters)
