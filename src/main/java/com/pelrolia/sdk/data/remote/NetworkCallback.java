/*
 * Turns Retrofit callbacks for BaseResponse-wrapped calls into one abstract onResponse(Result)
 * that subclasses implement. A 2xx response with a body stores header tokens and yields a SUCCESS
 * result with the payload. Every other response, and every transport exception, yields a FAILURE
 * result carrying a PelroliaFailureResponse, filled from the error body when it can be read or
 * else from localized fallback text chosen by the stored language.
 */
package com.pelrolia.sdk.data.remote;

import com.google.gson.Gson;
import com.pelrolia.sdk.common.base_response.BaseResponse;
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse;
import com.pelrolia.sdk.common.base_response.Result;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.util.AppUtil;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class NetworkCallback<T> implements Callback<BaseResponse<T>> {

    private static final String TAG = "NetworkCallback";

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        // A 2xx with no body, such as a 204, takes the failure branch. Its errorBody is null, so
        // parsing throws and is caught, leaving code 204, the status-line message and
        // UNKNOWN_ERROR.
        if (response.isSuccessful() && response.body() != null) {
            // Tokens are saved before the subclass callback runs, so onResponse(Result) already
            // sees them. A refresh token is stored only when a non-empty access token arrives with
            // it.
            if(response.headers()!=null && response.headers().get("accessToken")!=null && response.headers().get("accessToken").length() > 0 ){
                LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveAccessToken(response.headers().get("accessToken"));
                if(response.headers().get("refreshToken")!=null &&  response.headers().get("refreshToken").length() > 0 ){
                    LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveRefreshToken(response.headers().get("refreshToken"));
                }
            }
            onResponse(getSuccessResult(response));
        } else {
            onResponse(getFailureResult(response));
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {

        // Only a ConnectException maps to CONNECTION_FAILED. Timeouts, unknown hosts,
        // cancellations and parse errors all become UNKNOWN_ERROR with the generic message.
        if (t instanceof ConnectException) {
            onResponse(getFailedToConnectFailureResult());
        } else {
            onResponse(getFailureResult(t));
        }
    }

    public abstract void onResponse(Result<T> result);

    private Result<T> getSuccessResult(Response<BaseResponse<T>> response) {
        // Code and message come from the body rather than the HTTP status line, so a 200 whose
        // body lacks statusCode reports 0.
        return new Result<>(response.body().getData(), response.body().getStatusCode(),
                response.body().getMessage(), null, Result.Status.SUCCESS);
    }

    private Result<T> getNoNetworkFailureResult() {
        String language = LoyaltyPrefManager.Instance.instance.getLanguage();
        String errorMessage;
        if(language.equalsIgnoreCase("Ar")){
            errorMessage = "لا يوجد إنترنت";
        }else {
            errorMessage = "Server is not reachable";
        }
        return new Result<>((T)null, new PelroliaFailureResponse(0, errorMessage, PelroliaFailureResponse.Status.NO_INTERNET,null,null),
                Result.Status.FAILURE);
    }

    private Result<T> getFailedToConnectFailureResult() {
        String language = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getLanguage();
        String errorMessage;
        if(language.equalsIgnoreCase("Ar")){
            errorMessage = "لا يمكن الاتصال بالخادوم";
        }else {
            errorMessage = "Server is not reachable";
        }
        return new Result<>((T)null, new PelroliaFailureResponse(0, errorMessage, PelroliaFailureResponse.Status.CONNECTION_FAILED,null,null),
                Result.Status.FAILURE);
    }

    private Result<T> getFailureResult(Throwable t) {
        String language = LoyaltyPrefManager.Instance.instance.getLanguage();
        String errorMessage;
        if(language.equalsIgnoreCase("Ar")){
            errorMessage = "حدث خطأ ما";
        }else {
            errorMessage = "Something went wrong";
        }
        return new Result<>((T)null, new PelroliaFailureResponse(0, errorMessage, PelroliaFailureResponse.Status.UNKNOWN_ERROR,null,null),
                Result.Status.FAILURE);
    }

    private Result<T> getFailureResult(Response<BaseResponse<T>>  response) {
        PelroliaFailureResponse pelroliaFailureResponse = new PelroliaFailureResponse(response.code(),
                response.message(),
                PelroliaFailureResponse.Status.UNKNOWN_ERROR,null,null);

        try {
            // A null errorBody, an unreadable stream, malformed JSON or an empty body (Gson
            // returns null, so getStatusCode throws) all land in the catch, leaving the HTTP code
            // and status-line message. A readable body replaces them even where its keys are
            // absent; for example, a missing statusCode gives code 0.
            BaseResponse failureResponse = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
            pelroliaFailureResponse.setCode(failureResponse.getStatusCode());
            pelroliaFailureResponse.setMessage(failureResponse.getMessage());
            pelroliaFailureResponse.setAttributesList(failureResponse.getAttributesList());
            pelroliaFailureResponse.setHeading(failureResponse.getHeading());
            pelroliaFailureResponse.setNote(failureResponse.getNote());
            pelroliaFailureResponse.setIdentifier(failureResponse.getIdentifierList());
            pelroliaFailureResponse.setType(failureResponse.getType());
            // This uses the HTTP code. For a 503 with a readable body, the body's code, heading
            // and note are kept, but the message becomes the localized generic text. An unparsable
            // body skips this step.
            if (response.code() >= 500 ) {
                pelroliaFailureResponse.setStatus(PelroliaFailureResponse.Status.UNKNOWN_ERROR);
                String language = LoyaltyPrefManager.Instance.instance.getLanguage();
                String errorMessage;
                if(language.equalsIgnoreCase("Ar")){
                    errorMessage = "حدث خطأ ما";
                }else {
                    errorMessage = "Something went wrong";
                }
                pelroliaFailureResponse.setMessage(errorMessage);
            }
            String url = String.valueOf(response.raw().request().url());
        } catch (Exception exception) {
            AppUtil.Companion.logException(exception);
        }
        // Uses the HTTP code, not the body's statusCode, so an unreadable body changes nothing here.
        // 401 marks the session expired, and other 4xx codes keep UNKNOWN_ERROR.
        if (response.code() == 401) {
            pelroliaFailureResponse.setStatus(PelroliaFailureResponse.Status.SESSION_EXPIRED);
        }

        return new Result<>((T)null, pelroliaFailureResponse, Result.Status.FAILURE);

    }
}
