package app.core.common.shared.lib.dialogs

/**
 * Answer of a country check: whether the resolved country is one the app is configured for.
 */
fun interface CountryCheckCallback {
    fun onResult(isConfigured: Boolean)
}
