package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError as CredentialException

/**
 * Passes a fixed type string to CredentialException and adds no state of its own.
 */
class OperationCredentialError : CredentialException("androidx.credentials.TYPE_OPERATION_ERROR") {

    companion object
}
