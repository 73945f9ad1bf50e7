package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError as CredentialException

/**
 * Passes a fixed type string to CredentialException and adds no state of its own.
 */
class NotReadableCredentialError : CredentialException("androidx.credentials.TYPE_NOT_READABLE_ERROR") {

    companion object
}
