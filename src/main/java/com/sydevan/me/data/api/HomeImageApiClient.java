/*
 * Retrofit HEAD request for a home image at a URL given per call, sending the stored ETag and
 * last-modified date as conditional headers.
 */
package com.sydevan.me.data.api;

import retrofit2.http.Header;
import retrofit2.http.HEAD;
import retrofit2.Call;
import retrofit2.http.Url;

public interface HomeImageApiClient {
    @HEAD
    Call<Void> checkImageEtag(@Url String fileName, @Header("If-None-Match") String eTag, @Header("if-modified-since") String lastModified);
}
