/*
 * Contract for anything that exposes a Koin dependency scope.
 */
package t.tc.mtm.slky.cegcp.dialogs

import org.koin.core.scope.Scope

interface ScopeProvider {
    val scope: Scope
}
