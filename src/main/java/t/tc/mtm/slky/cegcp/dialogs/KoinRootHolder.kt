/*
 * Holds one Koin instance with a root Scope under the "_root_" qualifier. It records, in a set
 * that keeps each qualifier once, the scope qualifiers loaded from modules, and it indexes scopes
 * by id, starting with the root. The Suppress annotation lets the file use Koin members that are
 * not visible outside the library.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package t.tc.mtm.slky.cegcp.dialogs

import org.koin.core.Koin
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.mp.KoinPlatformTools

/**
 * Koin Root Holder
 */
class KoinRootHolder(val _koin: Koin) {

    companion object {
        val rootQualifier: StringQualifier = named("_root_")
    }

    private val moduleDefinitions = hashSetOf<Qualifier>()
    private val scopesById = KoinPlatformTools.safeHashMap<String, Scope>()
    val rootScope = Scope(rootQualifier, "_root_", true, _koin)

    init {
        moduleDefinitions.add(rootScope.scopeQualifier)
        scopesById[rootScope.id] = rootScope
    }

    fun loadModule(module: Module) {
        moduleDefinitions.addAll(module.scopes)
    }

    fun loadModules(modules: Set<Module>) {
        modules.forEach { loadModule(it) }
    }

}
