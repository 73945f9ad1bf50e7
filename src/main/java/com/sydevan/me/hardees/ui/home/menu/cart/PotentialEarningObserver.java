/*
 * Receives potential-earning results and feeds them into the cart: it stores the response in the
 * fragment, copies the rewards model's pop-up text onto it when that text is non-blank, and
 * resubmits the whole cart with the new earning.
 */
package com.sydevan.me.hardees.ui.home.menu.cart;

import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class PotentialEarningObserver implements EventObserver<LoyaltyPotentialEarningResponse> {
    private final HardeesCartFragment fragment;

    public PotentialEarningObserver(HardeesCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(LoyaltyPotentialEarningResponse levelResponse) {
        fragment.setPotentialEarning(levelResponse);
        // The pop-up text is set on the response just stored, so it reaches the adapter with it.
        if (fragment.rewardsOfferViewModelOf() != null && !ProductTextUtils.isBlank(fragment.rewardsOfferViewModelOf().getPotentialEarningPopUpDesc())) {
            fragment.potentialEarningOf().setPopUpDesc(fragment.rewardsOfferViewModelOf().getPotentialEarningPopUpDesc());
        }
        // levelResponse is passed directly instead of being read back from the fragment.
        fragment.presenterForTotals().submitFullCart(fragment.cartItemsOf(), fragment.cartStateOf(), fragment.couponCodeOf(), fragment.cartValidationOf(), fragment.freeItemsOf(),
                fragment.cartViewModelOf().getAddInstructionModel(), fragment.goGreenConfigOf(), fragment.optionalGoGreenConfigOf(), fragment.rewardsOfferViewModelOf().isLoyaltyUser(), levelResponse);
    }
}
