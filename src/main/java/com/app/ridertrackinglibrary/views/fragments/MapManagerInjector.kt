/*
 * Resolves a MapManager from the Koin scope linked to the given component, and waits until invoke
 * runs to do the lookup.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import lib.core.shared.common.base.dialogs.MapManager
import lib.shared.core.common.support.dialogs.getScope

/**
 * Retrieves MapManager from the Koin scope tied to the ComponentCallbacks context.
 */
class MapManagerInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<MapManager> {

    override fun invoke(): MapManager {
        // The qualifier and parameters pass through unchanged, and a null qualifier selects the
        // unqualified definition.
        return getScope(callbacks).get(
            MapManager::class,
            qualifier,
            parameters
        )
    }
}
