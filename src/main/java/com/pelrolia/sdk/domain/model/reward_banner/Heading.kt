package com.pelrolia.sdk.domain.model.reward_banner

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

/**
 * Keys are capitalised "Ar" and "En", unlike the camelCase keys elsewhere.
 */
class Heading {
    @JsonKey("Ar")
    var ar: String? = null

    @JsonKey("En")
    var en: String? = null
}
