/*
 * Maps the device's current night-mode setting to the library's ThemeMode.
 */
package shared.tracking.common.support.core.dialogs

import android.content.Context
import android.content.res.Configuration
import com.app.ridertrackinglibrary.entity.ThemeMode

/** Reads whether the device currently runs in dark mode. */
object SystemThemeHelper {

    fun getCurrentTheme(context: Context): ThemeMode {
        // The mask keeps only uiMode's night bits; anything but UI_MODE_NIGHT_YES, including
        // undefined, gives Light.
        val nightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return if (nightMode == Configuration.UI_MODE_NIGHT_YES) ThemeMode.Dark else ThemeMode.Light
    }
}
