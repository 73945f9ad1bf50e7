package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Credential exception of type [TYPE_DATA_CLONE_ERROR].
 */
class DataCloneErrorException : DomError(TYPE_DATA_CLONE_ERROR) {

    /**
     * Passed to the superclass constructor as this exception's type string.
     */
    companion object {
        /**
         * The expected type string required in the super constructor for
         * [DomError].
         */
        const val TYPE_DATA_CLONE_ERROR = "androidx.credentials.TYPE_DATA_CLONE_ERROR"
    }
}
