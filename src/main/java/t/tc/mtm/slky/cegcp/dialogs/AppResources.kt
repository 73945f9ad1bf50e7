/*
 * Kotlin-side aliases for ResourceProvider: every companion and Holder function forwards to
 * ResourceProvider.getInstance, with the context when one is taken, so all routes end at that one
 * lookup. localeResources and instance both point at the companion object itself, letting Java
 * write AppResources.instance.get(context).
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context

/**
 * Older entry point to the app-language resources; every accessor hands out a [ResourceProvider].
 */
class AppResources private constructor() {

    companion object {
        @JvmField
        val localeResources: Companion = this

        @JvmField
        val instance: Companion = this

        @JvmStatic
        fun getInstance(context: Context?): ResourceProvider = ResourceProvider.getInstance(context)

        @JvmStatic
        fun getInstance(): ResourceProvider = ResourceProvider.getInstance()

        @JvmStatic
        fun forContext(context: Context?): ResourceProvider = ResourceProvider.getInstance(context)

        @JvmStatic
        fun withContext(context: Context?): ResourceProvider = ResourceProvider.getInstance(context)

        @JvmStatic
        fun from(context: Context?): ResourceProvider = ResourceProvider.getInstance(context)

        @JvmStatic
        fun get(context: Context?): ResourceProvider = ResourceProvider.getInstance(context)

        @JvmStatic
        fun getResources(context: Context?): ResourceProvider = ResourceProvider.getInstance(context)
    }

    object Holder {
        @JvmStatic
        fun with(context: Context?): ResourceProvider = ResourceProvider.getInstance(context)
    }
}
