package app.sdk.common.core.shared.dialogs

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.app.ridertrackinglibrary.entity.ThemeMode
import java.util.Locale

/**
 * Applies the SDK session settings (language and light/dark mode) to the rider-tracking screens
 * before their views are inflated.
 */
class SessionHandler {

    /**
     * Puts the SDK locale (and its layout direction) on the resources of the activity or service
     * (the tracking notification is built with the same language).
     */
    fun applyLocalization(locale: Locale, context: Context) {
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /** Light and Dark force the night mode; Default follows the system setting. */
    fun applyThemeMode(themeMode: ThemeMode) {
        AppCompatDelegate.setDefaultNightMode(
            when (themeMode) {
                ThemeMode.Light -> AppCompatDelegate.MODE_NIGHT_NO
                ThemeMode.Dark -> AppCompatDelegate.MODE_NIGHT_YES
                ThemeMode.Default -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
    }
}
