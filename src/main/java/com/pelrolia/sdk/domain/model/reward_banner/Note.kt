package com.pelrolia.sdk.domain.model.reward_banner

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

/**
 * Same shape as Heading; both fields start null until set.
 */
class Note {
    @JsonKey("Ar")
    var ar: String? = null

    @JsonKey("En")
    var en: String? = null
}
