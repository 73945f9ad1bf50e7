package app.client.module.shared.common.dialogs

import t.tc.mtm.slky.cegcp.dialogs.LanguageManager

/**
 * Where and how the country preferences keep the user's language.
 */
object LanguageConfig {

    object LanguageCodes {
        /**
         * Preference key under which the selected language code is stored. The country and the
         * app preferences share one file, so this is the key the app preferences (PrefManager)
         * keep the language under.
         */
        @JvmStatic
        fun getLanguageKey(): String = "LANGUAGE"

        @JvmStatic
        fun getEnglishCode(): String = LanguageManager.ENGLISH_CODE
    }
}
