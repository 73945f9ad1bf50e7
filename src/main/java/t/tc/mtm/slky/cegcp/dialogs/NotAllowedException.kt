/*
 * Creates a DomError whose type is fixed to the not-allowed error string.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

class NotAllowedException constructor() :
    DomError(/* type= */
        "androidx.credentials.TYPE_NOT_ALLOWED_ERROR",
    ) {
    companion object
}
