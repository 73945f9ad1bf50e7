/*
 * Retrofit interface for JSON content fetched from a URL passed with each call: home UI data, the
 * store menu, Lottie animation JSON and pickup locations. The first two are also available as
 * RxJava Observables of full Responses. The HEAD methods send If-None-Match and if-modified-since
 * headers, so the server can report whether the cached copy is current without sending the body.
 */
package com.sydevan.me.data.api;

import com.torlevex.api.db.entity.menu.StoreMenuDbDto;
import com.torlevex.api.model.HomeUIDataModel;
import com.torlevex.api.model.address.PickupLocation;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Header;
import retrofit2.http.Url;
import retrofit2.http.HEAD;
import retrofit2.http.GET;
import retrofit2.Call;
import retrofit2.http.Path;
import io.reactivex.Observable;
import com.google.gson.JsonObject;

public interface BlobApiClient {

    @GET
    Call<HomeUIDataModel> getHomeDataByLanguage(@Url String fileName);

    @GET
    Call<StoreMenuDbDto> getMenu(@Url String fileName);


    @GET
    Call<JsonObject> getLottieJson(@Url String fileName);

    @GET
    Call<List<PickupLocation>> fetchPickupLocation(@Url String fileName);

    @GET
    Observable<Response<StoreMenuDbDto>> getObservableMenu(@Url String fileName);

    @GET
    Observable<Response<HomeUIDataModel>> getObservableHomeDataByLanguage(@Url String fileName);


    @HEAD
    Call<Void> checkHomeEtag(@Url String fileName, @Header("If-None-Match") String eTag, @Header("if-modified-since") String lastModified);

    @HEAD
    Call<Void> checkMenuEtag(@Url String fileName, @Header("If-None-Match") String eTag, @Header("if-modified-since") String lastModified);

    @HEAD
    Call<Void> checkPickupLocationEtag(@Url String fileName, @Header("If-None-Match") String eTag, @Header("if-modified-since") String lastModified);

    /**
     * The file name is built from the country, menu id and language path values; menuId is
     * inserted as its decimal number.
     */
    @HEAD("kfc_{country}_{menuId}_{language}.json")
    Call<Void> checkConfigEtag(@Path("country") String country, @Path("menuId") int menuId, @Path("language") String language, @Header("If-None-Match") String eTag);
}
