/*
 * Resolves SdkConfig from the Koin scope linked to the given component, and does the lookup only
 * when invoke runs.
 */
package com.app.ridertrackinglibrary.views.fragments

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import t.tc.mtm.slky.cegcp.dialogs.SdkConfig
import lib.shared.core.common.support.dialogs.getScope

/**
 * Retrieves SdkConfig from the Koin scope tied to the ComponentCallbacks context.
 */
class SdkConfigInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<ParametersHolder>?
) : Function0<SdkConfig> {

    override fun invoke(): SdkConfig {
        // Each call repeats the scope lookup and forwards the qualifier and parameters producer
        // unchanged.
        return getScope(callbacks).get(
            SdkConfig::class,
            qualifier,
            parameters
        )
    }
}
