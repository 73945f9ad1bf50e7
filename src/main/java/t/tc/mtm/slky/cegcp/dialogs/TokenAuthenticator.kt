package t.tc.mtm.slky.cegcp.dialogs

import com.torlevex.api.model.base.BaseResponse
import com.torlevex.preference.CountryPrefManager
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call

/**
 * Answers a 401 by refreshing the access token once: the refresh call is run synchronously, the
 * tokens it returns in its "accessToken"/"refreshToken" headers are stored, and the request is
 * sent again with the new bearer token. A second 401 for the same request gives up.
 */
class TokenAuthenticator(private val refresh: () -> Call<BaseResponse<Void?>>?) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) {
            return null
        }
        val call = refresh() ?: return null
        val refreshed = try {
            call.execute()
        } catch (e: Exception) {
            return null
        }
        if (!refreshed.isSuccessful) {
            return null
        }
        val accessToken = refreshed.headers()["accessToken"]
        if (accessToken.isNullOrEmpty()) {
            return null
        }
        val prefs = CountryPrefManager.getInstance()
        prefs.setAccessToken(accessToken)
        refreshed.headers()["refreshToken"]?.let { if (it.isNotEmpty()) prefs.setRefreshToken(it) }
        return response.request.newBuilder()
            .header("Authorization", "Bearer $accessToken")
            .build()
    }
}
