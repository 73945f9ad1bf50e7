package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Always built with TYPE_INVALID_NODE_TYPE_ERROR and no other arguments.
 */
class InvalidNodeTypeErrorType : DomError(TYPE_INVALID_NODE_TYPE_ERROR) {
    companion object {
        /**
         * A constant defining the type for an invalid node type error.
         */
        const val TYPE_INVALID_NODE_TYPE_ERROR: String =
            "androidx.credentials.TYPE_INVALID_NODE_TYPE_ERROR"
    }
}
