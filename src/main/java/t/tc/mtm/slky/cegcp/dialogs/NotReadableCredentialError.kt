package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Passes a fixed type string to DomError and adds no state of its own.
 */
class NotReadableCredentialError : DomError("androidx.credentials.TYPE_NOT_READABLE_ERROR") {

    companion object
}
