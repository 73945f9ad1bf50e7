/*
 * Turns Retrofit callbacks for BaseResponse<T> into one onResult(Result<T>) call for subclasses. A
 * successful response with a body stores the token headers, updates ServerClock from the Date
 * header, delivers a success Result, and then handles the X-skip header. A failed response, or a
 * successful one with a null body, goes through buildErrorResult, which parses the error body with
 * Gson, maps the status and logs to AnalyticsTracker2. Transport failures become CONNECTION_FAILED
 * or UNKNOWN_ERROR results. User-facing fallback messages are picked by comparing getLanguage with
 * LanguageKeys' Arabic code.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import retrofit2.Callback;

import retrofit2.Call;

import retrofit2.Response;

import com.google.gson.Gson;
import com.torlevex.api.model.base.BaseResponse;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.preference.CountryPrefManager;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;

public abstract class ApiCallback<T> implements Callback<BaseResponse<T>> {

    /**
     * Header name that onResponse reads to update ServerClock.
     */
    public final String dateHeaderName = "Date";

    /**
     * Each onResponse or onFailure call produces exactly one call here.
     */
    public abstract void onResult(Result<T> result);

    /**
     * Only the first value of X-skip reaches SessionHeaderHandler. A missing header or an empty
     * list does nothing.
     */
    private void handleSkipHeader(Response<BaseResponse<T>> response) {
        Map<String, List<String>> responseHeaderMap = response.headers().toMultimap();
        if (responseHeaderMap.containsKey("X-skip")) {
            List<String> list = responseHeaderMap.get("X-skip");
            if (list!= null && list.size()>0) {
                SessionHeaderHandler.handle(list.get(0));
            }
        }
    }

    /**
     * The code is 0 because there is no HTTP response. Heading and note stay null.
     */
    private Result<T> buildConnectionFailure() {
        FailureResponse failureResponse = new FailureResponse(
                0,
                getLanguage().equalsIgnoreCase(LanguageKeys.INSTANCE.getArabicLanguageCode())
                        ?
                        "لا يمكن الاتصال بالخادوم"
                        :
                        "Server is not reachable",
                FailureResponse.Status.CONNECTION_FAILED,
                null, null
        );
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * The throwable is not used. The result always carries the same generic message.
     */
    private Result<T> buildUnknownFailure(Throwable throwable) {
        FailureResponse failureResponse = new FailureResponse(
                0,
                getLanguage().equalsIgnoreCase(LanguageKeys.INSTANCE.getArabicLanguageCode())
                        ?
                        "حدث خطأ ما"
                        :
                        "Something went wrong",
                FailureResponse.Status.UNKNOWN_ERROR,
                null, null
        );
        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * Starts from the HTTP code and reason phrase with UNKNOWN_ERROR, and only overwrites these
     * with server fields if parsing succeeds. A successful response with a null body also arrives
     * here; Retrofit gives no error body then, so the catch keeps the HTTP values.
     */
    private Result<T> buildErrorResult(Response<BaseResponse<T>> response) {

        FailureResponse failureResponse = new FailureResponse(
                response.code(),
                response.message(),
                FailureResponse.Status.UNKNOWN_ERROR,
                null,
                null);
        try {
            // An unreadable, non-JSON or empty body makes this throw or yield null. The following
            // calls then throw, and control goes to the catch.
            BaseResponse<T> baseResponse = new Gson().fromJson(response.errorBody().string(),
                    BaseResponse.class);
            failureResponse.setCode(baseResponse.getStatusCode());
            failureResponse.setMessage(baseResponse.getMessage());
            failureResponse.setAttributesList(baseResponse.getAttributesList());
            failureResponse.setHeading(baseResponse.getHeading());
            failureResponse.setNote(baseResponse.getNote());
            failureResponse.setIdentifier(baseResponse.getIdentifierList());
            failureResponse.setType(baseResponse.getType());
            // This and the 5xx mapping run only after a successful parse, so a 401 with an
            // unparsable body stays UNKNOWN_ERROR. A 401 keeps the server's message. For example,
            // a 503 replaces the server message with the generic localized text.
            if (response.code() == 401) {
                failureResponse.setStatus(FailureResponse.Status.SESSION_EXPIRED);
            }
            if (response.code() >= 500) {
                failureResponse.setStatus(FailureResponse.Status.UNKNOWN_ERROR);
                failureResponse.setMessage(
                        getLanguage().equalsIgnoreCase(LanguageKeys.INSTANCE.getArabicLanguageCode())
                                ?
                                "حدث خطأ ما"
                                :
                                "Something went wrong");
            }

            // Logs the server's own status code and message together with the request URL.
            AnalyticsTracker2.INSTANCE.logItemEvent(
                    baseResponse.getStatusCode(),
                    baseResponse.getMessage(),
                    String.valueOf(
                           response.raw().request().url() )
            );

        } catch (Exception e) {
            // When parsing fails, the log gets the HTTP code and the exception message instead.
            AnalyticsTracker2.INSTANCE.logItemEvent(
                    response.code(),
                    e.getMessage(),
                    response.raw().request().url().toString() );
        }

        return new Result<>(null, failureResponse, Result.Status.FAILURE);
    }

    /**
     * onResponse has already checked that the body is non-null, so the repeated body() calls are
     * safe from that null case.
     */
    private Result<T> buildSuccessResult(Response<BaseResponse<T>> response) {
        return new Result<>(
                response.body().getData(),
                response.body().getStatusCode(),
                response.body().getMessage(),
                null,
                Result.Status.SUCCESS
        );
    }

    /**
     * Any NullPointerException while reading the stored language falls back to the header store's
     * default language.
     */
    public final String getLanguage() {
        try {
            return CountryPrefManager.Companion.getInstance().getLanguage();
        } catch (NullPointerException nullPointerException) {
            return NetworkClientManager.HeaderStore.INSTANCE.getDefaultLanguage();
        }
    }


    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // Only ConnectException and its subclasses count as unreachable. Every other throwable
        // becomes UNKNOWN_ERROR.
        if (t instanceof ConnectException) {
            onResult(buildConnectionFailure());
        } else {
            onResult(buildUnknownFailure(t));
        }
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call,
                           Response<BaseResponse<T>> response) {
        if (response.isSuccessful() && response.body()!= null) {
            // Tokens are saved only when accessToken is present and non-empty. refreshToken is
            // stored as received, even if that header is absent.
            if (response.headers() != null && response.headers().get("accessToken") != null
                    && response.headers().get("accessToken").length() > 0) {
                CountryPrefManager.Companion.getInstance().setAccessToken(response.headers().get("accessToken"));
                CountryPrefManager.Companion.getInstance().setRefreshToken(response.headers().get("refreshToken"));
            }

            //parse the server clock
            try {
                // Any parse or update exception is swallowed, so a bad Date header never blocks
                // delivering the result.
                if (response.headers() != null && response.headers().get(dateHeaderName)!= null &&
                        !StringUtils2.isEmpty(response.headers().get(dateHeaderName))) {
                    ServerClock.from(HttpDateParser.parse(response.headers().get(dateHeaderName))).update();
                }
            } catch (Exception ignored) {

            }
            //send success result
            onResult(buildSuccessResult(response));
            // Runs after onResult, so the subclass sees the result before the skip header is
            // handled.
            handleSkipHeader(response);
        } else {
            onResult(buildErrorResult(response));
        }
    }
}
