package com.pelrolia.sdk.domain.model.reward_banner

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

class SuperDeal {
    @JsonKey("id")
    var id: Int? = null

    /**
     * Unlike id, url starts as an empty string, not null.
     */
    @JsonKey("url")
    var url: String? = ""
}
