/*
 * Runs the Kotlin suspend function safeApiCall from Java and checks how it sorts each outcome into
 * an ApiResult. The helper call wraps a plain Call in a Function1 that takes a Continuation, which
 * is how a suspend lambda looks on the JVM. It runs safeApiCall inside runBlocking and casts the
 * result back. Checked exceptions thrown by the Call are rethrown unchanged through sneaky, so
 * safeApiCall sees the original IOException rather than a wrapper.
 */
package com.app.ridertrackinglibrary.model.apiresultwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** How a rider-tracking API call's outcome is wrapped: body, server message, or network failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeApiCallTest {
    private interface Call {
        Response<String> run() throws Exception;
    }

    /**
     * E is erased, so the unchecked cast never fails and any Throwable, checked ones included, is
     * thrown as it is. The RuntimeException return type only lets callers write throw in front of
     * the call.
     */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneaky(Throwable t) throws E {
        throw (E) t;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ApiResult<String> call(Call call) throws InterruptedException {
        // The lambda returns its value directly and never returns a suspension marker, so to
        // safeApiCall it looks like a suspend call that finished without suspending.
        Function1<Continuation<? super Response<String>>, Object> api = c -> {
            try {
                return call.run();
            } catch (Exception e) {
                throw SafeApiCallTest.<RuntimeException>sneaky(e);
            }
        };
        // The runBlocking block is a suspend CoroutineScope receiver function, which is a
        // Function2 with a Continuation on the JVM. Passing cont along runs safeApiCall inside
        // that coroutine.
        Function2<CoroutineScope, Continuation, Object> block =
                (scope, cont) -> SafeApiCallKt.safeApiCall(api, (Continuation) cont);
        // Raw types and casts are needed because Java generics cannot express the Kotlin suspend
        // signatures.
        return (ApiResult<String>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    /**
     * Builds a Retrofit error response with the given status code and a body of JSON media type.
     */
    private static Response<String> failed(int code, String body) {
        return Response.error(code, ResponseBody.create(MediaType.parse("application/json"), body));
    }

    @Test
    public void aSuccessfulResponseGivesItsBody() throws Exception {
        assertEquals(new ApiResult.Success<>("rider at gate"), call(() -> Response.success("rider at gate")));
    }

    @Test
    public void anErrorResponseGivesTheServersMessageOrAGenericOneForAnUnreadableBody() throws Exception {
        // A 404 whose JSON body has a message field gives that message as the error text.
        assertEquals(new ApiResult.Error("Order not found", null),
                call(() -> failed(404, "{\"message\":\"Order not found\"}")));
        // A body that does not parse as JSON gives the generic message instead.
        assertEquals(new ApiResult.Error("An unknown error occurred", null),
                call(() -> failed(500, "<html>Bad gateway</html>")));
    }

    @Test
    public void thrownFailuresAreSortedIntoNetworkOrGenericErrors() throws Exception {
        // An IOException gives the shared NetworkError object, which is why assertSame is used.
        assertSame(ApiResult.NetworkError.INSTANCE, call(() -> { throw new IOException("timeout"); }));
        // An HttpException whose body has no message falls back to the generic text.
        assertEquals(new ApiResult.Error("An unknown error occurred", null),
                call(() -> { throw new HttpException(failed(503, "{}")); }));
        // Any other exception gives its own message.
        assertEquals(new ApiResult.Error("bad state", null),
                call(() -> { throw new IllegalStateException("bad state"); }));
    }
}
