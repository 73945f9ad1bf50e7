/*
 * Gathers stateless helpers for Activities, Views and Contexts: keyboard control, clipboard,
 * EditText selection and input filtering, unit conversion, launching store, mail, dialer and
 * settings screens, distance and age checks, and string formatting. No method keeps state, so
 * calls can come in any order. Several public names only forward to another method, so editing
 * disableTextSelection or setBlockedCharacters changes every alias with it. Launch failures are
 * handled differently by each method: openPlayStore falls back to openMarketStore, dialNumber
 * checks for a handler first, and openAppSettings lets exceptions reach the caller.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.location.Location
import android.net.Uri
import android.provider.Settings
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.util.Log
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import java.util.Locale

object AndroidUtils {
    @JvmStatic
    fun hideKeyboard(context: Activity) {
        try {
            val inputMethodManager =
                context.applicationContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            val window = context.currentFocus
            // The token comes from the focused view, so with nothing focused a null token is
            // passed; HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly on screen.
            inputMethodManager.hideSoftInputFromWindow(window?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            // May crash
        }
    }

    @JvmStatic
    fun updateSoftInput(context: Activity) = showKeyboard(context)

    @JvmStatic
    fun showKeyboard(context: Activity) {
        try {
            val inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // SHOW_IMPLICIT makes this an implicit request rather than a forced one, and any
            // exception is silently dropped.
            inputMethodManager.showSoftInput(context.currentFocus, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun copyToClipboard(label: String, text: String, appContext: Context) {
        val clipboard = appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Replaces whatever clip is currently on the clipboard; label only describes the clip,
        // while text is what gets pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    /**
     * configureEditText, setupScrollableEditText, setupEditText and disableCopyPaste all forward
     * to disableTextSelection, so they behave the same.
     */
    @JvmStatic
    fun configureEditText(editText: EditText) = disableTextSelection(editText)

    @JvmStatic
    fun setupScrollableEditText(editText: EditText) = disableTextSelection(editText)

    @JvmStatic
    fun setupEditText(editText: EditText) = disableTextSelection(editText)

    @JvmStatic
    fun disableCopyPaste(editText: EditText) = disableTextSelection(editText)

    @JvmStatic
    fun disableTextSelection(editText: EditText) {
        // Returning false from onCreateActionMode stops the action mode from starting, so neither
        // this insertion menu nor the selection menu below offers cut, copy or paste.
        editText.customInsertionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.clear()
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // do nothing
            }
        }
        editText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                menu.clear()
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // do nothing
            }
        }
        // Turning off long click and selectability also removes the gestures that would start a
        // selection in the first place.
        editText.isLongClickable = false
        editText.setTextIsSelectable(false)
    }

    /**
     * Rejects input contained in [blockCharSet] and limits the text to [maxLength] characters
     */
    @JvmStatic
    fun applyInputFilter(editText: EditText, blockCharSet: String, maxLength: Int) = setBlockedCharacters(editText, blockCharSet, maxLength)

    @JvmStatic
    fun setBlockedCharacters(editText: EditText, blockCharSet: String, maxLength: Int) {
        // The check is on the whole inserted text, case-sensitive: with blockCharSet "#@", typing
        // "#" returns "" and is rejected, typing "a" returns null and is kept, and a pasted "a#"
        // is not a substring of "#@" and passes.
        val filter = InputFilter { source, _, _, _, _, _ ->
            if (!source.isNullOrEmpty() && blockCharSet.contains(source, false)) {
                return@InputFilter ""
            }
            null
        }
        // Assigning the array replaces any filters already on the EditText; the block filter runs
        // before LengthFilter, which then cuts input to maxLength.
        editText.filters = arrayOf(filter, InputFilter.LengthFilter(maxLength))
    }

    @JvmStatic
    fun setNameFilter(editText: EditText, blockCharSet: String, maxLength: Int) = setBlockedCharacters(editText, blockCharSet, maxLength)

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int {
        val displayMetrics = context.resources.displayMetrics
        // With a densityDpi of 320, 10 dp gives 20 px before rounding.
        val px = dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
        return NumberUtils.roundToInt(px)
    }


    //Returns a string of zeros: three to five for those widths, two otherwise

    @JvmStatic
    fun padZeros(i: Int): String {
        return when (i) {
            3 -> "000"
            4 -> "0000"
            5 -> "00000"
            else -> "00"
        }
    }

    @JvmStatic
    fun openMarketStore(context: Context, applicationId: String) {
        // Any exception, including no app handling the market scheme, is caught and only logged,
        // so the caller gets no signal of failure.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("market://details?id=$applicationId")
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("Error", "openDefaultMarketStore: ${e.message}")
        }
    }

    @JvmStatic
    fun openPlayStore(context: Context, applicationId: String) {
        // ActivityNotFoundException is caught before the general clause because it is an Exception
        // subclass; only it triggers the market fallback, whose own catch keeps errors from
        // escaping.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=$applicationId")
            context.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            // No app handles the web link, so fall back to the market link
            openMarketStore(context, applicationId)
            Log.d("Error", "openPlayStore: ${anfe.message}")
        } catch (e: Exception) {
            Log.d("Error", "openPlayStore: ${e.message}")
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun sendEmail(context: Activity, sendTo: String, subject: String) {
        // Passes the rfc822 type, one recipient, the subject, a single-space body and an empty
        // chooser title to the builder, then starts it.
        MailIntentBuilder.from(context)
            .type("message/rfc822")
            .to(sendTo)
            .subject(subject)
            .body(" ")
            .chooserTitle("")
            .start()
    }

    @JvmStatic
    fun dialNumber(phoneNumber: String, context: Context) {
        val dialIntent = Intent(Intent.ACTION_DIAL)
        dialIntent.data = Uri.parse("tel:$phoneNumber")
        // When no installed app handles the dial intent, the method returns without doing anything
        // or throwing.
        if (dialIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(dialIntent)
        }
    }

    //This method compares the distance between two locations
    //Example format: for location: meter
    @JvmStatic
    fun isWithinDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double, distance: Long): Boolean {
        val results = FloatArray(2)
        // distanceBetween writes the distance in meters into results[0]; the bound is inclusive,
        // so 100.0 m with distance 100 returns true.
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        return results[0] <= distance
    }

    @JvmStatic
    fun isOlderThanHours(previousTimestamp: Long, hours: Int): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        // Hours 2 gives a threshold of 7,200,000 ms, and an age equal to it counts as older; a
        // future timestamp gives a negative difference and so returns false.
        return currentTimestamp - previousTimestamp >= hours * 60 * 60 * 1000
    }

    @JvmStatic
    fun isOlderThan(previousTimestamp: Long, milliseconds: Long): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        return currentTimestamp - previousTimestamp >= milliseconds
    }

    @JvmStatic
    fun pxToSp(px: Int, context: Context): Float {
        // Float division without rounding: with a scaledDensity of 2.0, 30 px gives 15.0 sp.
        return (px / context.resources.displayMetrics.scaledDensity)
    }

    @JvmStatic
    fun highlightSubstring(msg: String, subString: String, resId: Int, fontSize: Float, context: Context): SpannableString {
        val spannableString = SpannableString(msg)
        // Only the first occurrence is styled: for msg "Pay 20 now, 20 later" and subString "20"
        // the spans cover indexes 4 to 6; an empty or absent subString leaves the text plain.
        if (!TextUtils.isEmpty(subString) && msg.contains(subString)) {
            spannableString.setSpan(
                ForegroundColorSpan(
                    ResourceCompat.getColor(
                        context, resId
                    )
                ), msg.indexOf(subString), msg.indexOf(subString) + subString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            if (msg.contains(subString) && msg.indexOf(subString) < msg.indexOf(subString) + subString.length) {
                // RelativeSizeSpan multiplies the surrounding text size, so fontSize 1.5 draws the
                // substring at 150%.
                spannableString.setSpan(
                    RelativeSizeSpan(fontSize), msg.indexOf(subString), msg.indexOf(subString) + subString.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannableString
    }

    //This extracts the file name from filePath.
    @JvmStatic
    fun getFileName(filePath: String): String {
        // Keeps what follows the last slash: "/a/b/c.txt" gives "c.txt", a path without a slash
        // comes back whole, and "dir/" gives an empty string.
        return if (!TextUtils.isEmpty(filePath)) {
            val startIndex = if (filePath.contains("/")) {
                filePath.lastIndexOf("/") + 1
            } else {
                0
            }
            filePath.substring(startIndex)
        } else {
            filePath
        }
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    @JvmStatic
    fun toTitleCase(inputString: String): String {
        val str = inputString.lowercase()
        val trimmed = str.trim { c: Char -> c <= ' ' }
        // Splitting on single spaces keeps runs of spaces, since each empty word still adds one: "
        // hELLO   wORLD " becomes "Hello   World".
        val words = trimmed.split(" ".toRegex()).toTypedArray()
        val sb = StringBuilder()
        if (words.isNotEmpty()) {
            for (word in words) {
                if (word.isNotEmpty()) {
                    sb.append(word[0].uppercase(Locale.ROOT)).append(word.substring(1))
                }
                sb.append(" ")
            }
            val convertedString: String = sb.toString()
            return convertedString.trim { c: Char -> c <= ' ' }
        } else {
            return trimmed
        }

    }

    @JvmStatic
    fun getAppVersion(context: Context): String {
        val packageManager = context.packageManager
        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
        // A package without a versionName yields an empty string rather than null.
        return packageInfo.versionName ?: ""
    }

    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", context.packageName, null)
        intent.data = uri
        // Opens the details screen for this app's own package; nothing here catches a failure to
        // start the activity.
        context.startActivity(intent)
    }
}
