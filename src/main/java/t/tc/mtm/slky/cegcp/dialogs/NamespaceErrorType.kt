/*
 * DomError subtype fixed to TYPE_NAMESPACE_ERROR, a compile-time constant in its companion.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

class NamespaceErrorType(
        ) :
        DomError(
        TYPE_NAMESPACE_ERROR,
        ) {
public companion object {
const val TYPE_NAMESPACE_ERROR: String =
        "androidx.credentials.TYPE_NAMESPACE_ERROR"
}
}
