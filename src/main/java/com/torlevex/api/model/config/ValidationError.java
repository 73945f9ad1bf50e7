package com.torlevex.api.model.config;

/**
 * Why an entered value (name, email, phone number) was rejected.
 */
public enum ValidationError {
    EMPTY_DATA,
    INCORRECT_LENGTH
}
