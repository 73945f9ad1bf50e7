package t.tc.mtm.slky.cegcp.dialogs

import android.text.TextUtils
import com.torlevex.preference.CountryPrefManager
import java.util.Locale

/**
 * The two content languages the app ships: English (the default, left to right) and Arabic.
 * Callers compare the user's stored language key against these codes to pick the English or the
 * Arabic text of a model.
 */
class LanguageManager private constructor() {

    enum class Language(val code: String) {
        ENGLISH(ENGLISH_CODE),
        ARABIC(ARABIC_CODE)
    }

    // English / default language

    fun getEnglishCode(): String = ENGLISH_CODE

    fun englishLanguageCode(): String = ENGLISH_CODE

    fun getDefaultLanguage(): String = ENGLISH_CODE

    fun getDefaultLanguageKey(): String = ENGLISH_CODE

    fun getDefaultCode(): String = ENGLISH_CODE

    /** The language whose texts are the "En" fields of the models. */
    fun getLanguage(): String = ENGLISH_CODE

    /** The language the user picked, or the given default when none is stored. */
    fun getLanguage(defaultLanguage: String): String =
        CountryPrefManager.getInstance().getLanguageOrDefault(defaultLanguage) ?: defaultLanguage

    // Arabic / alternate language

    fun getArabicCode(): String = ARABIC_CODE

    fun arabicLanguageCode(): String = ARABIC_CODE

    fun getArabicLanguageCode(): String = ARABIC_CODE

    fun getArabicKey(): String = ARABIC_CODE

    fun getAlternateLanguageKey(): String = ARABIC_CODE

    fun getPrimaryCountryKey(): String = ARABIC_CODE

    fun getLanguageInitials(): String = ARABIC_CODE

    /** The code whose texts are the "Ar" fields of the models. */
    fun getLanguageCode(): String = ARABIC_CODE

    fun getCurrentCode(): String = ARABIC_CODE

    /** The right-to-left language: layouts mirror when the stored key equals it. */
    fun getCurrentLanguage(): String = ARABIC_CODE

    /**
     * Lower-cased code, or the default code when the given one is blank.
     */
    fun resolveCode(code: String?): String =
        if (TextUtils.isEmpty(code)) ENGLISH_CODE else code!!.trim().lowercase(Locale.ROOT)

    /**
     * Hands out the manager under the names older callers use.
     */
    class ConfigHolder internal constructor() {
        @JvmField
        val defaultLanguage: String = ENGLISH_CODE

        fun get(): LanguageManager = manager

        fun getConfig(): LanguageManager = manager

        fun getSettings(): LanguageManager = manager

        fun getInstance(): LanguageManager = manager

        fun getLanguageCodes(): LanguageManager = manager

        fun getEnglish(): Language = Language.ENGLISH

        fun getArabic(): Language = Language.ARABIC
    }

    object LanguageConfigHolder {
        @JvmStatic
        fun getInstance(): LanguageManager = manager
    }

    companion object {
        const val ENGLISH_CODE = "en"
        const val ARABIC_CODE = "ar"

        private val manager = LanguageManager()

        @JvmField
        val holder = ConfigHolder()

        @JvmField
        val configHolder = holder

        @JvmField
        val instance = holder

        @JvmStatic
        fun getInstance(): LanguageManager = manager

        /** The default language of the app. */
        @JvmStatic
        fun getCurrentLanguage(): Language = Language.ENGLISH
    }
}
