/*
 * Wraps a context in one whose configuration carries the stored app language, then answers every
 * resource lookup from that wrapped context. Each factory in the companion builds a new provider.
 * The wrapping happens once, at construction, so a provider keeps the language stored at that
 * moment, and a later change needs a new provider.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.sydevan.me.App
import com.torlevex.preference.CountryPrefManager
import java.util.Locale

/**
 * Reads strings, colours, drawables and fonts in the language the user picked in the app (stored
 * by CountryPrefManager), whatever the device locale is.
 */
class ResourceProvider private constructor(base: Context) {

    /**
     * Every getter below reads from this context, never from the context passed in.
     */
    private val localized: Context = localize(base)

    fun getString(@StringRes id: Int): String = localized.getString(id)

    /**
     * string, drawable and color are shorter aliases of getString, getDrawable and getColor and
     * give the same result.
     */
    fun string(@StringRes id: Int): String = getString(id)

    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String =
        localized.getString(id, *formatArgs)

    @ColorInt
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(localized, id)

    fun getColorStateList(@ColorRes id: Int): ColorStateList? =
        ContextCompat.getColorStateList(localized, id)

    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(localized, id)

    /** Falls back to the default typeface when the font cannot be loaded. */
    fun getFont(@FontRes id: Int): Typeface = ResourcesCompat.getFont(localized, id) ?: Typeface.DEFAULT

    fun drawable(@DrawableRes id: Int): Drawable? = getDrawable(id)

    @ColorInt
    fun color(@ColorRes id: Int): Int = getColor(id)

    fun getResources(): Resources = localized.resources

    fun getContext(): Context = localized

    companion object {
        /**
         * Each of these fields is the companion object itself under another name, so Java code can
         * reach the factories through any of them.
         */
        @JvmField
        val wrapper: Companion = this

        @JvmField
        val resources: Companion = this

        @JvmField
        val instance: Companion = this

        @JvmField
        val resourceWrapper: Companion = this

        @JvmField
        val INSTANCE: Companion = this

        @JvmField
        val defaultWrapper: Companion = this

        /**
         * A null context falls back to the application context.
         */
        @JvmStatic
        fun getInstance(context: Context?): ResourceProvider =
            ResourceProvider(context ?: App.getContext())

        /** Provider on the application context. */
        @JvmStatic
        fun getInstance(): ResourceProvider = ResourceProvider(App.getContext())

        /**
         * Like the aliases below, this only forwards to getInstance, so a null context also falls
         * back to the application context.
         */
        @JvmStatic
        fun forContext(context: Context?): ResourceProvider = getInstance(context)

        @JvmStatic
        fun withContext(context: Context?): ResourceProvider = getInstance(context)

        @JvmStatic
        fun from(context: Context?): ResourceProvider = getInstance(context)

        @JvmStatic
        fun get(context: Context?): ResourceProvider = getInstance(context)

        @JvmStatic
        fun getResourceProvider(context: Context?): ResourceProvider = getInstance(context)

        @JvmStatic
        fun resolve(context: Context?): ResourceProvider = getInstance(context)

        @JvmStatic
        fun wrapperFor(context: Context?): ResourceProvider = getInstance(context)

        @JvmStatic
        fun wrap(context: Context?): ResourceProvider = getInstance(context)

        /**
         * Context whose configuration carries the app language; the context itself when no
         * language has been stored yet.
         */
        @JvmStatic
        fun localize(context: Context): Context {
            // Read on every call, so the language stored right now is the one applied.
            val language = CountryPrefManager.getInstance().getLanguage()
            // An empty or missing language leaves the context untouched, and resources then follow
            // the device locale.
            if (TextUtils.isEmpty(language)) {
                return context
            }
            val locale = Locale(language!!)
            // The configuration is copied so that the base context keeps its own locale; only the
            // returned context changes.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            // Taking the layout direction from the locale mirrors views for right-to-left
            // languages; for example, "ar" gives a right-to-left direction.
            configuration.setLayoutDirection(locale)
            return context.createConfigurationContext(configuration)
        }
    }
}
