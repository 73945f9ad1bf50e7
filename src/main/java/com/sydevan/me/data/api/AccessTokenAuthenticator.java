/*
 * OkHttp authenticator that refreshes the access token through the injected TokenRefresher when a
 * response asks for authentication, then retries the request with the new bearer token. The
 * "retrycount" request header caps attempts: at 2 or more, or for the refresh-token path itself,
 * it returns null and gives up.
 */
package com.sydevan.me.data.api;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.BaseResponse;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import retrofit2.Call;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class AccessTokenAuthenticator implements Authenticator {
    public TokenRefresher tokenRefresher;

    public AccessTokenAuthenticator(TokenRefresher tokenRefresher) {
        this.tokenRefresher = tokenRefresher;
    }

    public interface TokenRefresher {
        Call<BaseResponse<Void>> refreshAccessToken();
    }

    public final int getRetryCount(Response response) {
        String retryCount = response.request().header("retrycount");
        // A missing or blank header counts as 0; a value that is not a number throws
        // NumberFormatException.
        return ProductTextUtils.isBlank(retryCount) ? 0 : Integer.parseInt(retryCount);
    }

    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        AppLogger.logDebug("AccessTokenAuthenticato","authenticate: failure"+response.toString());
        if(getRetryCount(response) >= 2 || isRefreshRequest(response)) return null;
        // The refresh call runs synchronously on the OkHttp thread that is handling the failed
        // response.
        retrofit2.Response<BaseResponse<Void>> tokenResponse = tokenRefresher.refreshAccessToken().execute();

        // Only HTTP 200 counts as success. The new token is read from the "accessToken" response
        // header; if that header is absent, null is saved and the retry sends "Bearer null".
        if(tokenResponse != null && tokenResponse.code() == 200) {
            String newTokenKey = "accessToken";
            String newAccessToken = tokenResponse.headers().get(newTokenKey);
            PrefManager.getInstance().saveAccessToken(newAccessToken);
            return response.request().newBuilder()
                    .header("Authorization", String.format("Bearer %s", newAccessToken))
                    .header("retrycount", String.valueOf(getRetryCount(response)+1)).build();
        }else {
            // When the refresh fails, the same request is retried with the count raised, so the
            // cap still stops the loop.
            return response.request().newBuilder()
                    .header("retrycount", String.valueOf( getRetryCount(response)+1)).build();
        }
    }

    public final boolean isRefreshRequest(Response response) {
        return response.request().url().url().getPath().endsWith("refresh-token");
    }
}
