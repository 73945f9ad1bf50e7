package t.tc.mtm.slky.cegcp.dialogs

import androidx.credentials.exceptions.domerrors.DomError

/**
 * 자격 증명을 찾을 수 없음을 나타냅니다.
 */
class CredentialNotFoundError : DomError("androidx.credentials.TYPE_NOT_FOUND_ERROR") {
    /**
     * The empty companion lets extension functions be declared on the companion.
     */
    companion object
}
