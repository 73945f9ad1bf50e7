package app.client.module.shared.common.dialogs

import t.tc.mtm.slky.cegcp.dialogs.LanguageManager

/**
 * Where and how the country preferences keep the user's language.
 */
object LanguageConfig {

    object LanguageCodes {
        /** Preference key under which the selected language code is stored. */
        @JvmStatic
        fun getLanguageKey(): String = "language"

        @JvmStatic
        fun getEnglishCode(): String = LanguageManager.ENGLISH_CODE
    }
}
