/*
 * Receives a social login result: a request on success, or a code and message on error.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.sociallogin.model.SocialLoginRequest

interface SocialLoginCallback {
    fun onSuccess(socialLoginRequest: SocialLoginRequest)
    fun onError(errorCode: Int, message: String)
}
