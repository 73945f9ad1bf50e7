package com.sydevan.me.data.api;

import t.tc.mtm.slky.cegcp.dialogs.ParamName;
import app.shared.lib.core.common.dialogs.HeadRequest;
import t.tc.mtm.slky.cegcp.dialogs.Call;
import app.shared.lib.core.common.dialogs.PathParam;

public interface ImageApiClient {
    /**
     * The title is inserted as already encoded, so its slashes and escapes pass through as given.
     */
    @HeadRequest("{imageTitle}")
    Call<Void> checkImageEtag(@PathParam(encoded = true, value = "imageTitle") String imageTitle, @ParamName("If-None-Match") String eTag, @ParamName("if-modified-since") String lastModified);
}
