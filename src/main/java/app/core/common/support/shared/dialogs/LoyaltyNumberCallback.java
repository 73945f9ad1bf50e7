package app.core.common.support.shared.dialogs;

import com.pelrolia.sdk.domain.model.member.request.LoyaltyAddNumberRequest;

/**
 * Hands a verified phone number on to the loyalty programme.
 */
public interface LoyaltyNumberCallback {
    void onLoyaltyNumberAdded(LoyaltyAddNumberRequest request);
}
