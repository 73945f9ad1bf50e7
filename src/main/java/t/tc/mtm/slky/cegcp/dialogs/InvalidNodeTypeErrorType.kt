package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError as CredentialException

/**
 * Always built with TYPE_INVALID_NODE_TYPE_ERROR and no other arguments.
 */
class InvalidNodeTypeErrorType : CredentialException(TYPE_INVALID_NODE_TYPE_ERROR) {
    companion object {
        /**
         * A constant defining the type for an invalid node type error.
         */
        const val TYPE_INVALID_NODE_TYPE_ERROR: String =
            "androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"
    }
}
