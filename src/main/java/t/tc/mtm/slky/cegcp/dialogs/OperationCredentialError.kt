package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Passes a fixed type string to DomError and adds no state of its own.
 */
class OperationCredentialError : DomError("androidx.credentials.TYPE_OPERATION_ERROR") {

    companion object
}
