package com.app.ridertrackinglibrary.model.apiresultwrapper

import com.google.gson.Gson
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.io.readText
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.HttpException
import t.tc.mtm.slky.cegcp.dialogs.ApiErrorResponse
import retrofit2.Response
// safeApiCall runs the given api call and wraps its outcome in an ApiResult:
// a successful response gives Success with the body,
// an error response gives Error with the message read from the error body,
// otherwise in case of a thrown exception
//          1. IOException it can be No Internet or Timeout -> NetworkError
//          2. HttpException -> Error with a generic message
//          3. any other type of exception -> Error with its localized message

fun parseErrorBody(body: ResponseBody): ApiErrorResponse {
    val gson = Gson()
    return try {
        // Parsing through JSONObject first rejects bodies that are not a JSON object, so the catch
        // below handles those before Gson maps the fields.
        val errorJson = JSONObject(body.charStream().readText())
        gson.fromJson(errorJson.toString(), ApiErrorResponse::class.java)
    } catch (e: Exception) {
        // Any read or parse failure gives this generic message instead of throwing out of
        // safeApiCall.
        ApiErrorResponse("An unknown error occurred")
    }
}

suspend fun <T> safeApiCall(apiCall: suspend () -> Response<T>): ApiResult<T> {
    return try {
        val response = apiCall()
        if (response.isSuccessful) {

            ApiResult.Success(response.body() as T)
        } else {
            // Error response: pass the message from the error body as a simple Error
            val message = response.errorBody()?.let {
                val errorModel = parseErrorBody(it)
                errorModel.message

            } ?: "Error in  parsing"
            ApiResult.Error(message)
        }
    } catch (e: Exception) {
        // NetworkError carries no message, so callers tell connectivity failures apart by type
        // alone.
        when (e) {
            is CancellationException -> throw e
            is IOException -> ApiResult.NetworkError
            is HttpException -> ApiResult.Error("An unknown error occurred")
            else -> ApiResult.Error(e.localizedMessage ?: "An unknown error occurred")
        }
    }
}
