package t.tc.mtm.slky.cegcp.dialogs

/**
 * The language codes under the names the models use (same values as [LanguageManager]).
 */
object LanguageKeys {
    @JvmField
    val arabic: LanguageManager.Language = LanguageManager.Language.ARABIC

    @JvmField
    val english: LanguageManager.Language = LanguageManager.Language.ENGLISH

    @JvmField
    val defaults: Defaults = Defaults()

    fun getArabicLanguageCode(): String = LanguageManager.ARABIC_CODE

    fun getEnglishLanguageCode(): String = LanguageManager.ENGLISH_CODE

    class Defaults internal constructor() {
        @JvmField
        val arabic: String = LanguageManager.ARABIC_CODE

        @JvmField
        val english: String = LanguageManager.ENGLISH_CODE

        fun arabicCode(): String = LanguageManager.ARABIC_CODE

        fun englishCode(): String = LanguageManager.ENGLISH_CODE

        /** English is the app's default language. */
        fun getDefaultLanguage(): String = LanguageManager.ENGLISH_CODE
    }
}
