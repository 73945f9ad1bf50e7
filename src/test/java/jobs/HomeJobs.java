package jobs;

import android.text.TextUtils;
import android.view.View;

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.presentation.walk_through.ui.LoyaltyWalkThroughFragmentBottomSheet;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeAdapter;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;

import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17 from the home screen: the loyalty widget, for a user who is not a member yet and for a member. */
public class HomeJobs extends JobsBase {

    /** A non-member's tap on the home's loyalty widget opens the walkthrough, and its "become a member" joins at the loyalty backend. */
    @Test
    public void loyaltyWidgetWalkthroughJoins() {
        HardeesHomeActivity home = signIn();
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        home.refreshLoyalty();
        await("loyalty session", () -> !TextUtils.isEmpty(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getAccessToken()));
        ((HardeesHomeAdapter) homeScreen.homeAdapter).onActionClicked(); // what each of the widget's views does on a tap
        LoyaltyWalkThroughFragmentBottomSheet walkthrough = awaitAdded(home, LoyaltyWalkThroughFragmentBottomSheet.class);
        View sheet = await("walkthrough shown", () -> walkthrough.getDialog() != null && walkthrough.getDialog().isShowing()
                ? walkthrough.getDialog().getWindow().getDecorView() : null);
        check(sheet, R.id.cb_terms);
        click(sheet, R.id.tv_become_member);
        await("member at the loyalty backend", () -> {
            try {
                return new String(loyaltyPost("auth-service/v1/auth", "{\"phnNo\":\"" + phone + "\",\"cCode\":\"966\"}", null)
                        .getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"isLoyaltyMember\":true");
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * A member's tap on the widget opens the rewards home; the loyalty token it also hands to openStoreDetails names no
     * store, so no store screen opens over it. A store's id opens the store screen with that store chosen.
     */
    @Test
    public void loyaltyWidgetOpensRewardsOfMember() {
        HardeesHomeActivity home = signIn();
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        joinLoyalty(phone);
        home.refreshLoyalty();
        await("member known", () -> homeScreen.authResponse != null && homeScreen.authResponse.isLoyaltyMember());
        ((HardeesHomeAdapter) homeScreen.homeAdapter).onActionClicked();
        awaitScreen(home, HomeLoyaltyFragment.class);
        String token = t.tc.mtm.slky.cegcp.dialogs.LoyaltySessionManager.getInstance().getSession().getToken();
        await("token looked up as a store", () -> backend().lastHeaders("GET /api/stores/" + token) != null && backend().quietMillis() > 500);
        assertTrue(shownIn(home, R.id.fl_full_menu_container) instanceof HomeLoyaltyFragment);
        home.openStoreDetails("11");
        awaitText(awaitScreen(home, DeliveryPickupFragment.class), "Olaya Street");
    }

    /** The home bottom bar's search item (what a tap on it does) opens the search screen as opened from home. */
    @Test
    public void bottomBarSearchOpensSearch() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class).handleQuickAction("search", 0);
        assertEquals("HomeFragment", awaitScreen(home, SearchItemFragment.class).receivedTag);
    }
}
