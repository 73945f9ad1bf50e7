/*
 * Reports the loyalty walkthrough pop-up to analytics. Each view or click goes to Firebase and
 * Treasure Data, and each view also goes to CTLoyaltyEvents. There are separate methods for
 * logged-in and non-logged-in users. The view model holds no state, and only getWalkThroughData
 * reaches the injected use case.
 */
package com.pelrolia.sdk.presentation.walk_through.viewmodel

import android.util.Log
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.use_case.walkthrough.WalkThroughUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

class LoyaltyWalkThroughViewModel(private val useCase: WalkThroughUseCase) : LoyaltyBaseViewModel() {

    fun fireWalkThroughActionClicked(action: String) {
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughClicked(action)
        // The source slot is passed as an empty string, since a click carries only the chosen
        // action.
        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughEvent(
            "", "ClickedOnACMEFOODLoyaltyIntroPopUp", action, "ACMEFOODLoyaltyPopUp"
        )
    }

    fun fireWalkThroughActionClickedNonLoggedInUser(action: String) {
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughClickedNonLoggedInUser(action)

        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughClickNonLoggedEvent(action)
    }

    fun fireWalkThroughShownEvent(source: String?) {
        CTLoyaltyEvents.loyaltyIntroShownEvent()
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughViewed(source)

        // The nullable source is passed through unchanged, and the action slot is empty because a
        // view has no action.
        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughEvent(
            source, "ViewACMEFOODLoyaltyIntroPopUp", "", "ACMEFOODLoyaltyIntroPopUp"
        )

        Log.d("devlog", "fireLoyaltywalkthrough: fire")

    }

    fun fireWalkThroughShownEventNonLoggedInUser(source: String?) {
        CTLoyaltyEvents.loyaltyIntroShownEvent()
        FirebaseLoyaltyEvents.kFCLoyaltyWalkthroughViewedNonLoggedInUser(source)
        LoyaltyTreasureDataEvents.trackLoyaltyWalkThroughViewNonLoggedEvent(source)
    }

    fun getWalkThroughData() = useCase.getWalkThroughData()
}
