/*
 * DomError subtype with a fixed type string, exposed as a compile-time constant in its companion.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

class InvalidCharacterErrorType(
        ) :
        DomError(
        TYPE_INVALID_CHARACTER_ERROR,
        ) {
public companion object {
const val TYPE_INVALID_CHARACTER_ERROR: String =
        "androidx.credentials.TYPE_INVALID_CHARACTER_ERROR"
}
}
