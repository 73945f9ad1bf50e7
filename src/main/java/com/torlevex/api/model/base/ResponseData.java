package com.torlevex.api.model.base;

/**
 * The "data" part of a failure reply, kept on FailureResponse. No caller reads members of it.
 */
public class ResponseData {
}
