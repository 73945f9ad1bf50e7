package t.tc.mtm.slky.cegcp.dialogs

import com.facebook.AccessToken
import com.facebook.AuthenticationToken

/**
 * Result from a completed login process. If the new permissions were denied,
 * the recentlyDeniedPermissions [Set] will be non-empty
 *
 * @constructor
 * Creates LoginResult after login process completes
 * @param accessToken access due to the login process
 * @param authenticationToken authentication token, if any
 * @param recentlyGrantedPermissions new permissions approved by the user
 * @param recentlyDeniedPermissions new permissions that were denied by the user
 */
data class LoginResult @JvmOverloads constructor(
    val accessToken: AccessToken,
    val authenticationToken: AuthenticationToken?,
    val recentlyGrantedPermissions: Set<String>,
    val recentlyDeniedPermissions: Set<String>
)
