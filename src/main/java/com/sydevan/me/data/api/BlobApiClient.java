package com.sydevan.me.data.api;

import com.torlevex.api.db.entity.menu.StoreMenuDbDto;
import com.torlevex.api.model.HomeUIDataModel;
import com.torlevex.api.model.address.PickupLocation;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.ApiResponse;
import t.tc.mtm.slky.cegcp.dialogs.ParamName;
import app.shared.lib.core.common.dialogs.UrlParam;
import app.shared.lib.core.common.dialogs.HeadRequest;
import app.shared.lib.core.common.dialogs.GetRequest;
import t.tc.mtm.slky.cegcp.dialogs.Call;
import app.shared.lib.core.common.dialogs.PathParam;
import t.tc.mtm.slky.cegcp.dialogs.ReactiveTask;
import app.shared.lib.core.common.dialogs.OrderItem;

/**
 * Calls for files fetched from the blob host by full URL. The HEAD calls send the stored ETag and
 * last-modified time, so an unchanged file can be answered with 304.
 */
public interface BlobApiClient {

    @GetRequest
    Call<HomeUIDataModel> getHomeDataByLanguage(@UrlParam String fileName);

    @GetRequest
    Call<StoreMenuDbDto> getMenu(@UrlParam String fileName);


    @GetRequest
    Call<OrderItem> getLottieJson(@UrlParam String fileName);

    @GetRequest
    Call<List<PickupLocation>> fetchPickupLocation(@UrlParam String fileName);

    @GetRequest
    ReactiveTask<ApiResponse<StoreMenuDbDto>> getObservableMenu(@UrlParam String fileName);

    @GetRequest
    ReactiveTask<ApiResponse<HomeUIDataModel>> getObservableHomeDataByLanguage(@UrlParam String fileName);


    @HeadRequest
    Call<Void> checkHomeEtag(@UrlParam String fileName, @ParamName("If-None-Match") String eTag, @ParamName("if-modified-since") String lastModified);

    @HeadRequest
    Call<Void> checkMenuEtag(@UrlParam String fileName, @ParamName("If-None-Match") String eTag, @ParamName("if-modified-since") String lastModified);

    @HeadRequest
    Call<Void> checkPickupLocationEtag(@UrlParam String fileName, @ParamName("If-None-Match") String eTag, @ParamName("if-modified-since") String lastModified);

    /**
     * The file name is built from the path values. For example, country "xx", menuId 3 and
     * language "en" give kfc_xx_3_en.json.
     */
    @HeadRequest("kfc_{country}_{menuId}_{language}.json")
    Call<Void> checkConfigEtag(@PathParam("country") String country, @PathParam("menuId") int menuId, @PathParam("language") String language, @ParamName("If-None-Match") String eTag);
}
