package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError as CredentialTypeError

/**
 * Credential error fixed to TYPE_NAMESPACE_ERROR; its constructor takes no arguments.
 */
class NamespaceErrorType(
        ) :
        CredentialTypeError(
        TYPE_NAMESPACE_ERROR,
        ) {
public companion object {
const val TYPE_NAMESPACE_ERROR: String =
        "androidx.credentials.TYPE_NAMESPACE_ERROR"
}
}
