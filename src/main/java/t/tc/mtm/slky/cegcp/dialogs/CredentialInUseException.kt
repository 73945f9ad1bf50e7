/*
 * A credentials DomError type for an attribute that is already in use.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

class CredentialInUseException() : DomError("androidx.credentials.TYPE_IN_USE_ATTRIBUTE_ERROR") {

    companion object
}
