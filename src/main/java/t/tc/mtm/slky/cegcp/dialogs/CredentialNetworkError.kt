/*
 * A DomError carrying the credentials network-error type string, plus an empty companion.
 */
package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

/**
 * 네트워크 오류가 발생했음을 나타냅니다.
 */
class CredentialNetworkError : DomError("androidx.credentials.TYPE_NETWORK_ERROR") {
    companion object
}
