/*
 * Helpers around the Coil image loader. They size the memory cache from the device memory class,
 * with defaultMemoryCacheSizePercent giving the fraction that memoryCacheSize takes as its scale.
 * Other helpers replace null headers, transitions and sizes with defaults and turn an ImageView's
 * scale type into a Scale. The rest read drawable sizes, inspect URIs and MIME types and look up
 * the request manager stored on a View. The functions share no state except the single empty
 * Headers instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PROPERTY_TYPE")
@file:JvmName("ImageUtils")

package t.tc.mtm.slky.cegcp.dialogs

import t.tc.mtm.slky.cegcp.dialogs.SizeDimension

import coil.EventListener
import coil.transition.Transition
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import android.app.ActivityManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView

import androidx.core.content.getSystemService

import coil.intercept.RealInterceptorChain
import coil.request.ViewTargetRequestManager
import coil.size.Scale

import java.io.Closeable
import java.io.File

import okhttp3.Headers

/**
 * Any exception thrown by abort is swallowed.
 */
fun abortQuietly(editor: DiskCache.Editor) {
    try {
        editor.abort()
    } catch (e: Exception){
    }
}



fun memoryCacheSize(context: Context, memoryCacheScale: Double): Int {
    val memoryClassMegabytes = try {
        val manager = context.getSystemService<ActivityManager>()!!
        // Apps that declare a large heap use largeMemoryClass instead of memoryClass.
        val isLargeHeap = context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP != 0
        if (isLargeHeap) manager.largeMemoryClass else manager.memoryClass
    } catch (e: Exception) {
        // If the lookup fails, including a null service rejected by !!, 256 MB is assumed.
        256
    }
    // The scale times the megabytes, converted to bytes; e.g. 0.20 × 256 × 1024 × 1024 =
    // 53,687,091 bytes after truncation.
    return (memoryCacheScale * memoryClassMegabytes * 1024 * 1024).toInt()
}

fun defaultMemoryCacheSizePercent(context: Context?): Double {
    try {
        val manager = context?.getSystemService<ActivityManager>();
        // Low-RAM devices get 15% and others 20%; a null context yields a null manager and so
        // 0.20.
        return if (manager?.isLowRamDevice == true) 0.15 else 0.20
    } catch (e: Exception) {
        return 0.20
    }
}



val HARDWARE_CONFIG = Bitmap.Config.HARDWARE

val SUPPORTED_CONFIGS = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

/**
 * Falls back to EventListener.NONE when this is not a RealInterceptorChain.
 */
val AsyncFetcher.FetchRequest.requestSource: EventListener
    get() = (this as? RealInterceptorChain)?.eventListener ?: EventListener.NONE


/**
 * True only for a RealInterceptorChain whose isPlaceholderCached is set; any other implementation
 * gives false.
 */
fun AsyncFetcher.FetchRequest.isChainActive(): Boolean {
    return when(this) {
        is RealInterceptorChain -> this.isPlaceholderCached
        else -> false
    }
}

/**
 * A single shared empty Headers is returned for every null receiver.
 */
private val EMPTY_HEADERS =  Headers.Builder().build()

fun Headers?.orEmptyHeaders(): Headers {
    return this ?: EMPTY_HEADERS
}

fun Transition.Factory?.orDefaultTransition(): Transition.Factory {
    return this ?: Transition.Factory.NONE
}

/**
 * Exact dimensions pass through. Any other dimension becomes Int.MIN_VALUE for FILL or
 * Int.MAX_VALUE for FIT, values that isPlaceholderSize recognizes.
 */
fun SizeDimension.getSizeOrDefault(scale: Scale): Int {
    return when (this) {
        is SizeDimension.Exact -> this.value
        else -> when (scale) {
            Scale.FILL -> Int.MIN_VALUE
            Scale.FIT -> Int.MAX_VALUE
        }
    }
}

fun isPlaceholderSize(size: Int): Boolean {
    return size == Int.MIN_VALUE || size == Int.MAX_VALUE
}

fun Size?.orDefaultSize(): Size {
    return this ?: Size.ZERO
}

val ImageView.scale: Scale
    get() = when (scaleType) {
        // Scale types that keep the whole image inside the view map to FIT. All others, such as
        // CENTER_CROP and FIT_XY, map to FILL.
        ImageView.ScaleType.FIT_START, ImageView.ScaleType.FIT_CENTER, ImageView.ScaleType.FIT_END, ImageView.ScaleType.CENTER_INSIDE -> Scale.FIT
        else -> Scale.FILL
    }

fun Drawable?.isVectorDrawable(): Boolean {
    return this is VectorDrawable || this is VectorDrawableCompat
}

fun Drawable.getWidth(): Int {
    // A bitmap-backed drawable reports its bitmap's pixel width. Others use intrinsicWidth, which
    // is -1 when the drawable has none.
    return (this as? BitmapDrawable)?.bitmap?.width ?: intrinsicWidth
}

fun Drawable.getHeight(): Int {
    return (this as? BitmapDrawable)?.bitmap?.height ?: intrinsicHeight
}

val Uri.lastPathSegmentOrNull: String?
    get() = pathSegments.lastOrNull()

val Uri.isAssetUri: Boolean
    get() = scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

fun MimeTypeMap.getMimeType(uri: String?): String? {
    if (uri.isNullOrBlank()) return null
    // Removes the fragment, then the query, then the directories, then takes the text after the
    // last dot; e.g. "/img/b.png?v=1#top" gives "png".
    return getMimeTypeFromExtension(uri.substringBefore('#').substringBefore('?').substringAfterLast('/').substringAfterLast('.', ""))
}

fun String.parseSize(defaultValue: Int): Int {
    // Non-numeric text returns defaultValue, values from Int.MAX_VALUE up clamp to Int.MAX_VALUE,
    // and zero or negatives give 0; e.g. "5000000000" gives 2147483647 and "-3" gives 0.
    return when(val value = this.toLongOrNull()) {
        null -> defaultValue
        in Int.MAX_VALUE..Long.MAX_VALUE -> Int.MAX_VALUE
        in Long.MIN_VALUE..0 -> 0
        else -> value.toInt()
    }
}

val Configuration.nightMode: Int
    get() = uiMode and Configuration.UI_MODE_NIGHT_MASK

fun Context.getCacheDirectory(): File {
    // mkdirs runs on every call so the directory exists again if it was deleted; cacheDir is
    // returned whatever mkdirs reports.
    return cacheDir.apply { mkdirs() }
}

fun View.getRequestManager(): ViewTargetRequestManager {
    // The tag is checked without a lock, then again inside synchronized(this), so a new manager is
    // built only when none is stored yet.
    return getTag(coil.base.R.id.coil_request_manager) as? ViewTargetRequestManager
        ?: synchronized(this) {
            (getTag(coil.base.R.id.coil_request_manager) as? ViewTargetRequestManager)
                ?: ViewTargetRequestManager(this).also {
                    // The manager is registered for attach-state changes before it is stored in
                    // the view tag.
                    addOnAttachStateChangeListener(it)
                    setTag(coil.base.R.id.coil_request_manager, it)
                }
        }
}

fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (e: Exception) {
    }
}

fun isMainThread(): Boolean {
    // A thread without a Looper gets null here and so returns false.
    return Looper.myLooper() == Looper.getMainLooper()
}
