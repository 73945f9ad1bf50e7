package t.tc.mtm.slky.cegcp.dialogs

import coil.size.Scale
import kotlin.math.max
import kotlin.math.min

object SampleSizeCalculator {
    /**
     * Calculates a power-of-two sample size, never less than 1.
     */
    @JvmStatic
    fun calculateSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale,
    ): Int {
        // Integer division floors, then highestOneBit rounds down to a power of two, e.g. 1000/300
        // = 3, giving 2. A zero dst throws ArithmeticException. A src smaller than dst yields 0,
        // which coerceAtLeast raises to 1.
        val widthInside = Integer.highestOneBit(srcWidth / dstWidth)
        val heightInside = Integer.highestOneBit(srcHeight / dstHeight)
        val inSampleSize = when (scale) {
            // If widthInside is 4 and heightInside is 2, FILL picks 2 so both sides still cover
            // the destination. FIT picks 4 so both sides fit inside it.
            Scale.FILL -> min(widthInside, heightInside)
            Scale.FIT -> max(widthInside, heightInside)
        }
        return inSampleSize.coerceAtLeast(1)
    }

    /**
     * Computes the scale from the source size to the destination size.
     */
    @JvmStatic
    fun computeDoubleScale(
        srcWidth: Double,
        srcHeight: Double,
        dstWidth: Double,
        dstHeight: Double,
        scale: Scale,
    ): Double {
        val widthScale = dstWidth / srcWidth
        val heightScale = dstHeight / srcHeight
        return when (scale) {
            // For src 200x100 and dst 100x100, widthScale is 0.5 and heightScale is 1.0. FILL
            // returns 1.0 and FIT returns 0.5.
            Scale.FILL -> max(widthScale, heightScale)
            Scale.FIT -> min(widthScale, heightScale)
        }
    }

    /**
     * Computes the scale between [srcWidth], [srcHeight] and [dstWidth], [dstHeight].
     * @return a value greater than 1 when the destination is larger than the source.
     */
    @JvmStatic
    fun computeScale(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale,
    ): Double {
        // The Double division means a zero source size gives Infinity or NaN instead of throwing.
        val widthScale = dstWidth.toDouble() / srcWidth
        val heightScale = dstHeight.toDouble() / srcHeight
        return when (scale) {
            Scale.FILL -> max(widthScale, heightScale)
            Scale.FIT -> min(widthScale, heightScale)
        }
    }
}
