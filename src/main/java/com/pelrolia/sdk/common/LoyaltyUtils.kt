/*
 * Gathers UI and formatting helpers for the loyalty screens. They build spannable text with color,
 * underline, click and icon spans, load images through Glide, and set status-bar and system-UI
 * flags. They also turn expiry timestamps into remaining-time text, lay out points as digit cells
 * and order rewards by affordability. The only shared state is the lazily created video cache,
 * which every caller of getVideoCachingInstance gets. getExpiryString wraps getExpiryTime, and
 * isExpiryTimeInNegative does the same remaining-time arithmetic.
 */
package com.pelrolia.sdk.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.pelrolia.sdk.R
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.presentation.common.callback.LoyaltyCommonListener
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import java.lang.Math
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
object LoyaltyUtils {
    /**
     * Kept for the life of the process so every caller shares one SimpleCache; it is created on
     * first request and never released here.
     */
    private var simpleCache: SimpleCache? = null
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the budget handed to the least-recently-used evictor.
     */
    private const val maxCacheSize: Long = (10 * 1024 * 1024).toLong()

    fun clearAllNonConfigPreference() {
        LoyaltyPrefManager.Instance.loyaltyPrefManager.clearAllPreferences()
    }

    fun copyToClipBoard(text: String, context: Context) {
        // Empty text is ignored: nothing is copied and no toast appears.
        if (!TextUtils.isEmpty(text)) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText(context.getString(R.string.coupon), text)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                context,
                context.getString(R.string.copied_to_clipboard),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun disableFullScreen(window: Window) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

                // The controller is nullable, hence the safe call.
                val controller = window.insetsController
                controller?.show(WindowInsets.Type.systemBars())

                // Each systemUiVisibility assignment replaces the earlier flags rather than
                // combining with them, so after this only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is set,
                // asking for dark status-bar icons on the white bar.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

                window.statusBarColor = Color.WHITE

            } else {
                // Below API 30 the layout flags are set and then replaced by the light-status-bar
                // flag, reaching the same end state as the branch above.
                window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.statusBarColor = Color.WHITE
            }

    }

    /**
     * Example: with a densityDpi of 320, the factor is 320 / 160 = 2, so 10 dp gives 20 px.
     */
    fun dpToPx(dp: Int, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics

        return Math.round(dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT))
    }

    /**
     * Lets content draw behind a transparent status bar. Both API branches end with the same flags
     * and color; only the order of the two assignments differs.
     */
    fun enableFullScreen(requireActivity: FragmentActivity) {
        requireActivity.let {
            val window = it.window
            if (Build.VERSION.SDK_INT < 30) {
                @Suppress("DEPRECATION")
                window.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

                @Suppress("DEPRECATION")
                window.statusBarColor = Color.TRANSPARENT


            } else if (Build.VERSION.SDK_INT >= 30) {
                @Suppress("DEPRECATION")
                window.statusBarColor = Color.TRANSPARENT
                window.decorView?.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }
    }

    /**
     * Colors only the first occurrence of colorText. colorText must occur in completeString, since
     * a missing match makes indexOf return -1, which setSpan does not accept. Example: "Earn 50
     * points" with "50" spans indices 5 to 7.
     */
    fun getColorSpannable(
        completeString: String,
        colorText: String,
        color: Int
    ): SpannableString {
        val spannable = SpannableString(completeString)
        spannable.setSpan(
            ForegroundColorSpan(color),
            completeString.indexOf(colorText),
            completeString.indexOf(colorText) + colorText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * The underline, and the color span when color is not 0, run from the first occurrence of
     * underlineText to the end of completeString, not just over underlineText.
     */
    fun getUnderLineSpannable(
        completeString: String,
        underlineText: String,
        color: Int
    ): SpannableString {
        val spannable = SpannableString(completeString)

        spannable.setSpan(
            UnderlineSpan(),
            completeString.indexOf(underlineText),
            completeString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (color != 0) {
            spannable.setSpan(
                ForegroundColorSpan(color),
                completeString.indexOf(underlineText),
                completeString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }

    /**
     * Puts click, underline and color spans over one range, the first occurrence of colorText.
     * Clicks reach the span only when the TextView uses a movement method such as
     * LinkMovementMethod.
     */
    fun getUnderLineClickableSpannable(
        completeText: String,
        colorText: String,
        color: Int,
        listener: LoyaltyCommonListener
    ): SpannableString {
        val spannable = SpannableString(completeText)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.positiveAction()
                    // Forces the text view to redraw after the listener has run.
                    widget.invalidate()

                }

            },
            completeText.indexOf(colorText),
            completeText.indexOf(colorText) + colorText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            UnderlineSpan(),
            completeText.indexOf(colorText),
            completeText.indexOf(colorText) + colorText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            ForegroundColorSpan(color),
            completeText.indexOf(colorText),
            completeText.indexOf(colorText) + colorText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * Formats epoch milliseconds as a two-digit day, a three-letter English month and a four-digit
     * year. The Long is passed straight to format, so a null timeStamp is not accepted.
     */
    fun getDateFromTimeStamp(timeStamp: Long?): String {
        val fmt = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
        return fmt.format(timeStamp)
    }

    /**
     * Returns the remaining time in a single unit: hours when 1 to 24 remain, whole days above 24,
     * otherwise minutes. A null expiryTime gives "". Counts are truncated, so 30 hours gives
     * toDays 1 and "1 " plus loyalty_day, while 90 minutes gives hoursLeft 1 and "1 " plus
     * loyalty_hr.
     */
    fun getExpiryTime(context: Context?, expiryTime: Long?): String {

        val expiryString: String
        val curTime = Calendar.getInstance().timeInMillis
        val timeLeft = expiryTime?.minus(curTime)

        timeLeft?.let {

            val hoursLeft = TimeUnit.MILLISECONDS.toHours(it)
            expiryString = if (hoursLeft in 1..24) {
                if (hoursLeft == 1L) {
                    "$hoursLeft " + context?.getString(R.string.loyalty_hr)
                } else
                    "$hoursLeft " + context?.getString(R.string.loyalty_hrs)
            } else {

                if (hoursLeft > 24) {
                    val daysLeft = TimeUnit.MILLISECONDS.toDays(it)
                    if (daysLeft == 1L) {
                        "$daysLeft " + context?.getString(R.string.loyalty_day)
                    } else
                        "$daysLeft " + context?.getString(R.string.loyalty_days)
                } else {
                    // Reached when under an hour remains or the time has passed; then the minute
                    // count is zero or negative, e.g. 59 minutes gives "59 " plus loyalty_mins.
                    val minutesLeft = TimeUnit.MILLISECONDS.toMinutes(it)
                    if (minutesLeft == 1L) {
                        "$minutesLeft " + context?.getString(R.string.loyalty_min)
                    } else
                        "$minutesLeft " + context?.getString(R.string.loyalty_mins)
                }
            }
            return expiryString

        }
        return ""
    }

    /**
     * Glide decodes the URL as an animated GIF. Unlike loadImages, no error drawable is set.
     */
    fun loadGif(ivImage: AppCompatImageView, url: String?, placeholder: Int) {
        Glide.with(ivImage.context).asGif().load(url)
            .placeholder(placeholder).into(ivImage)
    }

    /**
     * The same resource serves as placeholder and error image, so a failed load leaves the
     * placeholder showing.
     */
    fun loadImages(ivImage: AppCompatImageView, url: String?, placeholder: Int) {
       Glide.with(ivImage.context).load(url)
           .placeholder(placeholder)
           .error(placeholder)
           .into(ivImage)
    }


    /**
     * CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped bitmap.
     */
    fun loadImages(ivImage: AppCompatImageView, url: String?, placeholder: Int, corners: Int) {
        Glide.with(ivImage.context).load(url)
            .transform(CenterCrop(), RoundedCorners(corners))
            .placeholder(placeholder)
            .error(placeholder)
            .into(ivImage)
    }

    /**
     * Shows each digit of points in its own inflated cell.
     */
    fun setLoyaltyPoints(llPoints: LinearLayout, points: Int) {
        var pointsString = ""

        // Values under 100 are zero-padded to three digits, so 7 becomes "007" and 42 becomes
        // "042". From 100 up the plain number is used, e.g. 1250 gives four cells.
        if (points < 100) {
            pointsString = String.format(Locale.ENGLISH, "%03d", points)
        } else {
            pointsString = points.toString()
        }


        // Clears earlier cells so that repeated calls replace the digits rather than append to
        // them.
        llPoints.removeAllViews()
        // weightSum equals the cell count, so each weight-1 cell takes an equal share of the row.
        llPoints.weightSum = pointsString.length.toFloat()

        for (i in pointsString.indices) {
            val view =
                LayoutInflater.from(llPoints.context).inflate(R.layout.loyalty_point_view, null, false)
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT , LinearLayout.LayoutParams.WRAP_CONTENT,
                1f
            )
            view.layoutParams = layoutParams
            val tvPoint = view.findViewById<AppCompatTextView>(R.id.tv_point)
            val viewLine = view.findViewById<View>(R.id.view_vertical_line)
            tvPoint.text = pointsString[i].toString()

            // The last cell hides its divider, so lines appear only between digits.
            if (i == pointsString.length -1){
               viewLine.visibility = View.GONE
            }

            llPoints.addView(view)
        }


    }

    /**
     * Builds the cache under cacheDir/pelrolia on first call and returns that instance afterwards,
     * so only the first call's context is used. SimpleCache locks its folder, so keeping a single
     * instance avoids a second one on the same directory.
     */
    fun getVideoCachingInstance(context: Context): Cache {

        if (simpleCache == null) {
            val evictor = LeastRecentlyUsedCacheEvictor(maxCacheSize)
            simpleCache = SimpleCache(
                File(context.cacheDir, "pelrolia"),
                evictor,
                ExoDatabaseProvider(context)
            )
        }
        return simpleCache as Cache
    }


    /**
     * Builds a gradient from (0,0) to (measured text width, text size), with colors spaced evenly
     * because positions are null, repeating past those bounds. Width 120 px and textSize 40 px
     * give a diagonal from (0,0) to (120,40). The shader is only returned; the caller applies it
     * to the paint.
     */
    fun setLinearGradientColor(
        textView: AppCompatTextView,
        colors: IntArray
    ): Shader {

        val textShader: Shader = LinearGradient(
            0f, 0f, textView.text.let { text ->
                textView.paint.measureText(
                    text.toString()
                )
            },
            textView.textSize, colors,
            null, Shader.TileMode.REPEAT
        )

        return textShader
    }

    /**
     * Puts affordable rewards first and the rest after, keeping the original order within each
     * group. With 100 points and rewards needing 50, 200 and 100, the result is 50, 100, 200. The
     * list and its elements must be non-null, since !! throws otherwise.
     */
    fun sortByPoints(rewardList: List<Reward?>?, availablePoints: Int): List<Reward> {

      val list = mutableListOf<Reward>()
        val availablePointsList = mutableListOf<Reward>()
        val lowAvailablePointsList = mutableListOf<Reward>()


        rewardList!!.forEach {

            if (availablePoints >= it!!.pointsNeeded)
              availablePointsList.add(it)
            else
                lowAvailablePointsList.add(it)

        }

        list.addAll(availablePointsList)
        list.addAll(lowAvailablePointsList)

        return list
    }

    /**
     * A non-positive expiryTime counts as expired. Otherwise the remaining time is truncated to
     * minutes, so anything under a full minute, e.g. 59,999 ms, gives 0 and also counts as
     * expired.
     */
    fun isExpiryTimeInNegative(context: Context, expiryTime: Long): Boolean {

        if (expiryTime <= 0)
            return true

        val curTime = Calendar.getInstance().timeInMillis
        val timeLeft = expiryTime.minus(curTime)


        val minLeft = TimeUnit.MILLISECONDS.toMinutes(timeLeft)

        return if (minLeft <= 0) true else false

    }

    fun getExpiryString(context: Context, expiryTime: Long?): String {
        val sb = StringBuilder()
        val expiryTimeText = getExpiryTime(context, expiryTime)
        // The left-to-right mark keeps the time text after the label in left-to-right order inside
        // right-to-left text.
        sb.append(context.getString(R.string.loyalty_expiry_in)).append(" \u200E")
        sb.append(expiryTimeText)
        return sb.toString()
    }


    /**
     * Appends three spaces and places the icon on the second of them, at completeString.length +
     * 1, leaving a space on each side. Underline and color cover the first occurrence of
     * underlineText up to the end of completeString, not the padding; color 0 skips the color
     * span.
     */
    fun handleIconInSpan(completeString: String, underlineText: String, color: Int, tvTerms: AppCompatTextView, infoIcon: Drawable): SpannableString{

        val spannable = SpannableString("$completeString   ")
        var drawable = DrawableCompat.wrap(infoIcon)
        // The bounds form a square of the text view's line height, which ImageSpan uses as the
        // icon's size.
        drawable.setBounds(0, 0, tvTerms.lineHeight, tvTerms.lineHeight)

        spannable.setSpan(
            UnderlineSpan(),
            completeString.indexOf(underlineText),
            completeString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        if (color != 0) {
            spannable.setSpan(
                ForegroundColorSpan(color),
                completeString.indexOf(underlineText),
                completeString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        spannable.setSpan(
            ImageSpan(drawable),
            completeString.length+1,
            completeString.length+2,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE )

        return spannable
    }
}
