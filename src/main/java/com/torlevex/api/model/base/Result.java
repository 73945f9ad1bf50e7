package com.torlevex.api.model.base;

/**
 * Holds one call's outcome: the data on success, or the FailureResponse on failure, with the
 * server status code and message when the reply carried them. Fields are set only by the
 * constructors, so a Result does not change after it is built.
 */
public class Result<T> {

    public enum Status {SUCCESS, FAILURE, INPROGRESS}

    private final T data;
    private final FailureResponse failureResponse;
    private final Status status;
    /**
     * statusCode and msg are set only by the five-argument constructor. The other constructors
     * leave them at 0 and null.
     */
    private int statusCode;
    private String msg;

    public Result(T data, FailureResponse failureResponse, Status status) {
        this.data = data;
        this.failureResponse = failureResponse;
        this.status = status;
    }

    public Result(T data, int statusCode, String msg, FailureResponse failureResponse, Status status) {
        this.data = data;
        this.failureResponse = failureResponse;
        this.status = status;
        this.statusCode = statusCode;
        this.msg = msg;
    }

    public Result(FailureResponse failureResponse) {
        this(null, failureResponse, Status.FAILURE);
    }

    public Result(T data) {
        this(data, null, Status.SUCCESS);
    }

    public T getData() {
        return data;
    }

    public FailureResponse getFailureResponse() {
        return failureResponse;
    }

    public Status getStatus() {
        return status;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * An INPROGRESS result is neither failed nor successful, so callers must check both.
     */
    public boolean isFailed() {
        return status == Status.FAILURE;
    }

    public boolean isSuccessful() {
        return status == Status.SUCCESS;
    }
}
