package com.sydevan.me.data.api;

import t.tc.mtm.slky.cegcp.dialogs.ParamName;
import app.shared.lib.core.common.dialogs.HeadRequest;
import t.tc.mtm.slky.cegcp.dialogs.Call;
import app.shared.lib.core.common.dialogs.UrlParam;

/**
 * HEAD check for a home image. A 304 reply means the cached copy matches.
 */
public interface HomeImageApiClient {
    @HeadRequest
    Call<Void> checkImageEtag(@UrlParam String fileName, @ParamName("If-None-Match") String eTag, @ParamName("if-modified-since") String lastModified);
}
