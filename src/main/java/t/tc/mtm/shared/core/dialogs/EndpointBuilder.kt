package t.tc.mtm.shared.core.dialogs

import com.app.ridertrackinglibrary.entity.EnvironmentData

/**
 * Builds a rider-tracking API path from a template: "{env}" is replaced by the environment code.
 * The result is relative, so Retrofit resolves it against the configured base URL.
 */
object EndpointBuilder {

    fun buildEndpoint(environmentData: EnvironmentData, template: String): String =
        template.replace("{env}", environmentData.envCode)
}
