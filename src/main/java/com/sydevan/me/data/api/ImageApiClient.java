/*
 * Retrofit HEAD request for an image path appended to the base URL. Because encoded = true,
 * slashes and escapes in the path are sent unchanged.
 */
package com.sydevan.me.data.api;

import retrofit2.http.Header;
import retrofit2.http.HEAD;
import retrofit2.Call;
import retrofit2.http.Path;

public interface ImageApiClient {
    @HEAD("{imageTitle}")
    Call<Void> checkImageEtag(@Path(encoded = true, value = "imageTitle") String imageTitle, @Header("If-None-Match") String eTag, @Header("if-modified-since") String lastModified);
}
