package com.pelrolia.sdk.domain.model.reward_history

import t.tc.mtm.slky.cegcp.dialogs.JsonKey

/**
 * orderId is nullable, so callers must handle a missing order id.
 */
data class LoyaltyOrderInfo(
    @JsonKey("orderId")
    val orderId: String?
)
