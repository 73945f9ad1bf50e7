/*
 * Holds Kotlin extension helpers for the library's UI and context code. They cover view visibility
 * and fade animation, locale-fixed formatting and English resources, map marker icons drawn from
 * vector drawables, toasts, opening the dialer, and Coil image loading. Each helper stands alone
 * and keeps no state of its own. The only exception is loadImage, which uses the view's tag to
 * remember the last source it loaded.
 */
@file:JvmName("ExtensionsKt")

package com.app.ridertrackinglibrary.utils.extensions

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import com.app.ridertrackinglibrary.R
import com.app.ridertrackinglibrary.entity.CommonLatLng
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun TextView.setTextColorRes(context: Context, @ColorRes resId: Int) {
    setTextColor(ContextCompat.getColor(context, resId))
}

fun View.show() {
    this.isVisible = true
}

fun View.hide() {
    // isGone sets GONE, which frees the view's layout space, unlike makeInvisible, which uses
    // INVISIBLE and keeps that space.
    this.isGone = true
}

fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) {
        this.visibility = View.VISIBLE
    } else {
        this.visibility = View.GONE
    }
}

fun CommonLatLng.toLatLng(): LatLng {
    return LatLng(this.latitude, this.longitude)
}

/**
 * Example: "3.5" gives 3.5, while "abc" or "" gives the default, 0.0 unless another default is
 * passed.
 */
fun String.parseDoubleOrDefault(default: Double = 0.0): Double {
    return this.toDoubleOrNull() ?: default
}

fun View.makeInvisible() {
    this.isInvisible = true
}

/**
 * Both animators start together, but fade-out waits 2000 ms. The view fades in over 0–500 ms,
 * stays fully opaque until 2000 ms, then fades out by 2500 ms.
 */
fun View.fadeInOut() {
    val fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f).apply {
        duration = 500
    }
    val fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
        startDelay = 2000
        duration = 500
    }

    fadeIn.start()
    fadeOut.start()
}

/**
 * Renders a vector drawable into a Google or Huawei bitmap descriptor depending on [mapType];
 * returns null for any other map type.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> Context.bitmapDescriptorFromVector(
    mapType: String,
    @DrawableRes vectorResId: Int,
): T? = withContext(Dispatchers.Default) {
    val drawable = ContextCompat.getDrawable(this@bitmapDescriptorFromVector, vectorResId)
    // Bounds must be set to the intrinsic size before drawing; without them the drawable draws
    // into an empty rectangle and the bitmap stays blank.
    drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

    val bitmap = Bitmap.createBitmap(
        drawable?.intrinsicWidth ?: 0,
        drawable?.intrinsicHeight ?: 0,
        Bitmap.Config.ARGB_8888,
    )
    val canvas = Canvas(bitmap)
    drawable?.draw(canvas)

    // The cast is unchecked, so the caller's T must match the descriptor class of the chosen map
    // type. Otherwise a ClassCastException surfaces where the result is used.
    return@withContext when (mapType) {
        "map_google" -> BitmapDescriptorFactory.fromBitmap(bitmap) as T
        "map_huawei" -> com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap) as T
        else -> null
    }
}

fun Context.getEnglishResources(): Resources {
    // Copying the configuration leaves the context's own locale untouched; only the new
    // configuration context resolves strings in English.
    val config = Configuration(resources.configuration)
    config.setLocale(Locale.ENGLISH)
    return createConfigurationContext(config).resources
}

fun String.formatString(vararg args: Any?): String {
    // Locale.US fixes the decimal separator, so "%.2f".formatString(1.5) gives "1.50" even on
    // devices that use a comma.
    return String.format(Locale.US, this, *args)
}

fun ImageView.applyScaleAndMargins(topMargin: Int, bottomMargin: Int, scaleType: ImageView.ScaleType) {

        this.scaleType = scaleType

        // topMargin and bottomMargin are dimension resource IDs, not pixel values, and are
        // converted to pixels here.
        val topMarginPx = resources.getDimensionPixelSize(topMargin)
        val bottomMarginPx = resources.getDimensionPixelSize(bottomMargin)
        // The parent's layout params must be MarginLayoutParams, otherwise this cast throws.
        // Assigning them back requests a new layout.
        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = topMarginPx
        layoutParams.bottomMargin = bottomMarginPx
        this.layoutParams = layoutParams

}

fun formatOneDecimal(value: Float): String {
    // Uses the device's default locale, so 3.14f gives "3.1" on some devices and "3,1" on others.
    return String.format("%.1f", value)
}

fun Context.showShortToast(message: String){
    Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
}
fun Context.showLongToast(message: String){
    Toast.makeText(this,message,Toast.LENGTH_LONG).show()
}


fun Context.dialPhoneNumber(phoneNo: String) {

    // ACTION_DIAL only opens the dialer with the number filled in; it never places the call.
    val intent = Intent(Intent.ACTION_DIAL)
    val data = "tel:$phoneNo"
    intent.setData(Uri.parse(data))
    // If no activity can handle the dial intent, a toast is shown instead of starting the
    // activity.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    } else {
        val message = getString(R.string.no_dialer_app_found)
        showShortToast(message)
    }
}

fun ImageView.loadImage(
    resId: Int? = null,
    url: String? = null,
    placeholderRes: Int? = null,
    errorRes: Int? = null,
    isGif: Boolean = false,
    scaleType: Scale = Scale.FIT,
) {
    // A new ImageLoader, with its own decoders, is built on every call.
    val imageLoaderBuilder = ImageLoader.Builder(context)
    val componentsBuilder = ComponentRegistry.Builder()

    if (isGif) {
        // On API 28 and above, GIFs are decoded with ImageDecoderDecoder; older versions use
        // GifDecoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            componentsBuilder.add(ImageDecoderDecoder.Factory())
        } else {
            componentsBuilder.add(GifDecoder.Factory())
        }
    }

    val imageLoader = imageLoaderBuilder.components(componentsBuilder.build()).build()

    // The view's tag holds the last loaded source, so a repeat call with the same resId or url
    // does nothing. resId takes precedence over url. If resId equals the tag, a different non-null
    // url still loads through the else branch.
    if (resId != null && tag != resId) {
        tag = resId
        val requestBuilder = ImageRequest.Builder(context)
            .data(resId)
            .target(this)
        placeholderRes?.let { requestBuilder.placeholder(it) }
        errorRes?.let { requestBuilder.error(it) }
        requestBuilder.scale(scaleType)
        requestBuilder.crossfade(true)
        requestBuilder.memoryCachePolicy(CachePolicy.ENABLED)
        requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
        val request = requestBuilder.build()
        imageLoader.enqueue(request)
    } else if (url != null && tag != url) {
        tag = url
        val requestBuilder = ImageRequest.Builder(context)
            .data(url)
            .target(this)
        placeholderRes?.let { requestBuilder.placeholder(it) }
        errorRes?.let { requestBuilder.error(it) }
        requestBuilder.scale(scaleType)
        requestBuilder.crossfade(true)
        requestBuilder.memoryCachePolicy(CachePolicy.ENABLED)
        requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
        val request = requestBuilder.build()
        imageLoader.enqueue(request)
    }
}
