package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

/**
 * Always built with TYPE_SECURITY_ERROR and no other arguments.
 */
class SecurityErrorType : DomError(TYPE_SECURITY_ERROR) {
    companion object {
        /**
         * A constant defining the type for a security error.
         */
        const val TYPE_SECURITY_ERROR: String = "androidx.credentials.TYPE_SECURITY_ERROR"
    }
}
