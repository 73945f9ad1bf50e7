package com.sydevan.me.data.api;

/**
 * Retrofit service for plain (unauthenticated) calls to the blob host; NetworkManager2 builds it
 * on the blob client once initSimpleApiClient has a base URL. It declares no calls of its own.
 */
public interface SimpleApiClient {
}
