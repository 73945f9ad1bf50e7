/*
 * Checks that a 401 response with an empty body, passed to NetworkCallback's two-argument
 * onResponse, reaches the one-argument onResponse as a Result whose failure status is
 * SESSION_EXPIRED.
 */
package com.pelrolia.sdk.data.remote;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelrolia.sdk.common.base_response.BaseResponse;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.common.base_response.Result;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkCallbackTest {

    @Test
    public void unauthorizedWithEmptyBodyIsSessionExpired() {
        // A one-element array lets the anonymous callback store its result, since lambdas and
        // inner classes can only capture effectively final locals.
        Result<?>[] got = new Result<?>[1];
        NetworkCallback<Object> callback = new NetworkCallback<Object>() {
            @Override
            public void onResponse(Result<Object> result) {
                got[0] = result;
            }
        };
        // The body has no media type and no content.
        Response<BaseResponse<Object>> response = Response.error(401, ResponseBody.create(null, ""));
        // No Call is passed because this path only reads the response.
        callback.onResponse(null, response);
        assertEquals(PelroliaFailureResponse.Status.SESSION_EXPIRED, got[0].getPelroliaFailureResponse().getStatus());
    }
}
