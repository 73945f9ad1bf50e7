package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError as CredentialException

/**
 * Credential exception of type [TYPE_DATA_CLONE_ERROR].
 */
class DataCloneErrorException : CredentialException(TYPE_DATA_CLONE_ERROR) {

    /**
     * Passed to the superclass constructor as this exception's type string.
     */
    companion object {
        /**
         * The expected type string required in the super constructor for
         * [CredentialException].
         */
        const val TYPE_DATA_CLONE_ERROR = "androidx.credentials.TYPE_DATA_CLONE_ERROR"
    }
}
