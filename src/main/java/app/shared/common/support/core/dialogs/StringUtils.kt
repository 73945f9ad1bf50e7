package app.shared.common.support.core.dialogs

/**
 * String comparisons that treat null like any other value.
 */
object StringUtils {

    /** True when both are null, or both are equal (ignoring case when asked). */
    @JvmStatic
    fun isEqual(first: String?, second: String?, ignoreCase: Boolean): Boolean =
        first.equals(second, ignoreCase)
}
