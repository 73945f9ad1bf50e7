/*
 * Resolves the Koin scope for an Android component in a fixed order: ScopeProvider, then
 * KoinScopeComponent, then a KoinProvider's root scope, and last the global root scope, which
 * requires Koin to be started.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.ComponentCallbacks
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/**
 * Get scope from Koin Scope component (KoinScopeComponent, KoinComponent)
 */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
fun ComponentCallbacks.getScope(): Scope {
    return when (this) {
        is ScopeProvider -> this.scope
        is KoinScopeComponent -> this.scope
        is KoinProvider -> this.getKoin().scopeRegistry.rootScope
        else -> GlobalContext.get().scopeRegistry.rootScope
    }
}
