/*
 * Call outcomes: Success holds data, Error a message and optional code, NetworkError nothing.
 */
package com.app.ridertrackinglibrary.model.apiresultwrapper

sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val message: String, val code: Int? = null) : ApiResult<Nothing>()
    object NetworkError : ApiResult<Nothing>()
}
