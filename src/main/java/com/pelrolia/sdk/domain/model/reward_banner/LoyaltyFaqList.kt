/*
 * Concrete list subclass, so Gson learns the item type without a TypeToken.
 */
package com.pelrolia.sdk.domain.model.reward_banner

class LoyaltyFaqList : ArrayList<LoyaltyFaqListItem>()
