/*
 * Character helpers: decimal digit parsing that throws on non-digits, and comparison with optional
 * case folding.
 */
@file:JvmName("CharUtils")

package t.tc.mtm.slky.cegcp.dialogs

fun digitValue(char: Char): Int {
    // A non-digit gives null, which is mapped to -1 and rejected; e.g. '7' gives 7, 'x' throws.
    val digit = char.digitToIntOrNull() ?: -1
    if (digit < 0) {
        throw IllegalArgumentException("Char $char is not a decimal digit")
    }
    return digit
}

fun charEquals(char: Char, other: Char, ignoreCase: Boolean): Boolean = if (ignoreCase) {
    // Compares the uppercase forms first, then the lowercase forms of those.
    char.uppercaseChar() == other.uppercaseChar() || char.uppercaseChar().lowercaseChar() == other.uppercaseChar().lowercaseChar()
} else {
    char == other
}
