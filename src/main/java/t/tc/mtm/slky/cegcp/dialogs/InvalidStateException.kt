/*
 * Defines a DomError that always carries the fixed invalid-state type string and is built with no
 * arguments.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

class InvalidStateException : DomError {
    companion object {
        const val TYPE_INVALID_STATE_ERROR = "androidx.credentials.TYPE_INVALID_STATE_ERROR"
    }

    constructor() : super(TYPE_INVALID_STATE_ERROR)
}
