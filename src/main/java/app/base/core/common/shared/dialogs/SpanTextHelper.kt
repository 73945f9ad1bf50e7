package app.base.core.common.shared.dialogs

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Styled status and reference texts of the tracking cards. */
object SpanTextHelper {

    /** The status text set in bold. */
    @Suppress("UNUSED_PARAMETER")
    fun buildSpannable(context: Context, status: String): CharSequence {
        val spannable = SpannableString(status)
        spannable.setSpan(StyleSpan(Typeface.BOLD), 0, status.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /**
     * fullText with the first occurrence of highlight (searched from index startMargin) in bold and
     * in the given colour. A missing or empty highlight leaves the text plain.
     */
    fun buildHighlightedSpannable(
        context: Context,
        fullText: String,
        highlight: String?,
        startMargin: Int,
        @ColorRes color: Int
    ): CharSequence {
        val spannable = SpannableString(fullText)
        if (highlight.isNullOrEmpty()) return spannable
        val start = fullText.indexOf(highlight, startIndex = startMargin.coerceIn(0, fullText.length))
            .takeIf { it >= 0 } ?: fullText.indexOf(highlight)
        if (start < 0) return spannable
        val end = start + highlight.length
        spannable.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
