/*
 * Wraps the outcome of an operation as a payload, an optional failure response, a status, and an
 * optional status code and message. Every property has a private setter, so values are fixed by
 * whichever constructor runs. The failure-only constructor forces FAILURE with null data, and the
 * data-only constructor forces SUCCESS. isFailed and isSuccessful read only status, so INPROGRESS
 * makes both false.
 */
package com.pelrolia.sdk.common.base_response

class Result<T>{

    enum class Status{SUCCESS,FAILURE,INPROGRESS}

    var data      : T?                        = null
        private set
    var pelroliaFailureResponse  : PelroliaFailureResponse?      = null
        private set
    var status    : Status                    = Status.SUCCESS
        private set
    var statusCode: Int = 0
        private set
    var msg       : String?=null
        private set

    /**
     * statusCode stays 0 and msg stays null here; only the five-argument constructor sets them.
     */
    constructor(data: T?, pelroliaFailureResponse: PelroliaFailureResponse?, status: Status)
    {
        this.data   = data
        this.pelroliaFailureResponse = pelroliaFailureResponse
        this.status = status
    }

    constructor(data: T?,statusCode : Int,msg : String?,pelroliaFailureResponse: PelroliaFailureResponse?,status: Status)
    {
        this.data   = data
        this.pelroliaFailureResponse = pelroliaFailureResponse
        this.status = status
        this.statusCode = statusCode
        this.msg    = msg
    }


    constructor(pelroliaFailureResponse: PelroliaFailureResponse?)
    {
        this.data = null
        this.pelroliaFailureResponse = pelroliaFailureResponse
        this.status = Status.FAILURE
    }


    constructor(data: T?)
    {
        this.data = data
        this.pelroliaFailureResponse = null
        this.status = Status.SUCCESS
    }


    constructor(data: T?, status: Status)
    {
        this.data   = data
        this.pelroliaFailureResponse = null
        this.status = status
    }

    val isFailed: Boolean
        get() = status == Status.FAILURE

    val isSuccessful: Boolean
        get() = status == Status.SUCCESS

    /**
     * A separate property fixed at 0 and not linked to statusCode; read statusCode for the value
     * passed to a constructor.
     */
    val code: Int = 0
}
