package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 12, 14 and 17 from the profile: favourite orders, saved cards, an added number, the rewards history. */
public class ProfileJobs extends JobsBase {

    private HardeesHomeActivity home;

    private ProfileFragment profile() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        return profileScreen();
    }

    private ProfileFragment profileScreen() {
        ProfileFragment profile = openFromSideMenu(home, R.string.my_profile, ProfileFragment.class);
        awaitText(profile, "Jobs Tester");
        return profile;
    }

    /**
     * Favourites: ticking the favourite box of a delivered order in the order history marks it at the backend; the
     * profile's favourite orders then list it, and unticking its box there takes it out of the favourites at the backend.
     */
    @Test
    public void favouriteOrderMarkedInHistoryListedAndUnmarked() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        JsonObject order = earlierOrder(false);
        String id = order.get("_id").getAsString();
        await(id + " delivered", () -> "DELIVERED".equals(backend().advanceOrder(id))
                || "DELIVERED".equals(api("GET", "orders/" + id, null).getAsJsonObject("data").get("status").getAsString()));
        choosePickupStore(home, "11"); // a reorder (and so a favourite) is offered for an order of the menu in use
        OrderHistoryFragment history = openFromSideMenu(home, R.string.my_orders, OrderHistoryFragment.class);
        awaitText(history, order.get("uOrderRef").getAsString());
        assertTrue("favourite box shown", history.getView().findViewById(R.id.iv_fav_order).isShown());
        click(history.getView(), R.id.iv_fav_order);
        await("favourite marked at the backend", () -> isFavorite(id) == 1);

        click(profileScreen().getView(), R.id.tv_fav);
        FavoriteOrdersFragment favourites = awaitScreen(home, FavoriteOrdersFragment.class);
        awaitText(favourites, order.get("uOrderRef").getAsString());
        View box = favourites.getView().findViewById(R.id.iv_fav_order);
        assertEquals("favourite box shown", View.VISIBLE, box.getVisibility());
        box.performClick();
        await("favourite taken off at the backend", () -> isFavorite(id) == 0);
        assertNull(findText(favourites.getView(), order.get("uOrderRef").getAsString()));
    }

    private static int isFavorite(String orderId) {
        return api("GET", "orders/" + orderId, null).getAsJsonObject("data").get("isFavorite").getAsInt();
    }

    /** Saved cards: the profile's saved cards lists the cards the user saved; one removed there is deleted at the backend. */
    @Test
    public void savedCardsListedAndOneDeleted() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        cardSavedWithOrder("4111111111111111");
        cardSavedWithOrder("5555555555554444");
        assertEquals(2, savedCards().size());

        click(profileScreen().getView(), R.id.tv_save_cards);
        SavedCardsFragment cards = awaitScreen(home, SavedCardsFragment.class);
        awaitText(cards, "4444");
        View row = awaitText(cards, "1111");
        while (row.findViewById(R.id.iv_delete_card) == null) row = (View) row.getParent();
        click(row, R.id.iv_delete_card);
        Dialog confirm = await("delete confirmation", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_remove) != null ? d : null;
        });
        confirm.findViewById(R.id.btn_remove).performClick();
        await("card deleted at the backend", () -> savedCards().size() == 1);
        assertTrue(savedCards().get(0).getAsJsonObject().get("cardNo").getAsString().endsWith("4444"));
        await("card gone from the screen", () -> findText(tall(cards.getView()), "1111") == null);
    }

    /**
     * Lightning Pay: a saved card's switch, turned on with the pop-up's "enable" (which tells the country's maximum),
     * turns Lightning Pay on for that card at the backend; turned off again, it is off there.
     */
    @Test
    public void savedCardLightningPaySwitchedOnAndOff() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        cardSavedWithOrder("4111111111111111");
        click(profileScreen().getView(), R.id.tv_save_cards);
        View row = awaitText(awaitScreen(home, SavedCardsFragment.class), "1111");
        while (row.findViewById(R.id.switchview) == null) row = (View) row.getParent();
        View lightningSwitch = row.findViewById(R.id.switchview);
        assertTrue("switch shown", lightningSwitch.isShown());
        lightningSwitch.performClick();
        Dialog popup = shownDialogWith(R.id.shimmer_layout);
        assertTrue(((TextView) popup.findViewById(R.id.tv_dialog_msg)).getText().toString().contains("100"));
        popup.findViewById(R.id.shimmer_layout).performClick();
        await("Lightning Pay on at the backend", () -> savedCards().get(0).getAsJsonObject().get("enableLightningPayInNextPay").getAsInt() == 1);
        lightningSwitch.performClick();
        await("Lightning Pay off at the backend", () -> savedCards().get(0).getAsJsonObject().get("enableLightningPayInNextPay").getAsInt() == 0);
    }

    /**
     * Saved cards: a reload of the saved cards that finds none (the last card removed on another device) empties the
     * screen. The reload is the host's (refreshCards, as
     * after a verified number).
     */
    @Test
    public void savedCardsReloadFindingNoneEmptiesTheList() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        cardSavedWithOrder("4111111111111111");
        click(profileScreen().getView(), R.id.tv_save_cards);
        SavedCardsFragment cards = awaitScreen(home, SavedCardsFragment.class);
        awaitText(cards, "1111");
        api("DELETE", "payment/saved-cards/" + savedCards().get(0).getAsJsonObject().get("token").getAsString(), null);
        cards.refreshCards();
        await("card gone from the screen", () -> findText(tall(cards.getView()), "1111") == null);
    }

    /**
     * Add number: a number of the other country served, added on the profile with the code sent to it, is listed there;
     * the backend holds the account's profile for that number, and the device stays signed in to the account.
     */
    @Test
    public void numberAddedFromProfile() {
        ProfileFragment profile = profile();
        String token = PrefManager.getInstance().getAccessToken();
        click(profile.getView(), R.id.tv_add_new_number);
        AddNumberFragment add = awaitScreen(home, AddNumberFragment.class);
        click(add.getView(), R.id.ll_country);
        View sheet = await("country sheet", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && findText(tall(d.getWindow().getDecorView()), "Bahrain") != null ? d.getWindow().getDecorView() : null;
        });
        tapText(sheet, "Bahrain");
        click(sheet, R.id.buttonDone);
        await("Bahrain's dial code", () -> "973".equals(((TextView) add.getView().findViewById(R.id.tv_country_code)).getText().toString()));
        String number = String.format("3%07d", Long.parseLong(phone) % 10_000_000);
        type(add.getView(), R.id.et_mobile_number, number);
        click(add.getView(), R.id.bt_select);

        String code = await("code sent to " + number, () -> backend().lastOtpFor("973" + number));
        OTPVerificationFragment otp = awaitScreen(home, OTPVerificationFragment.class);
        enterCode(otp.getView(), code);
        click(otp.getView(), R.id.bt_verify);
        awaitText(profile, number);
        assertEquals("the device stays signed in to the account", token, PrefManager.getInstance().getAccessToken());
        JsonObject added = signInAgain(number, "973");
        assertEquals("Jobs Tester", added.get("name").getAsString());
        assertEquals("BH", added.get("country").getAsString());
    }

    /** Rule: a number that does not start as the country's numbers do is refused on the screen; no code is sent. */
    @Test
    public void numberOfWrongStartRefused() {
        ProfileFragment profile = profile();
        click(profile.getView(), R.id.tv_add_new_number);
        AddNumberFragment add = awaitScreen(home, AddNumberFragment.class);
        String number = "4" + phone.substring(1); // Saudi numbers start with 5
        type(add.getView(), R.id.et_mobile_number, number);
        click(add.getView(), R.id.bt_select);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotNull("error under the number", ((TextInputLayout) add.getView().findViewById(R.id.tl_mobile_number)).getError());
        assertNull("no code sent", backend().lastOtpFor("966" + number));
        assertTrue(shownIn(home, R.id.fl_full_menu_container) instanceof AddNumberFragment);
    }

    /**
     * History: "points" on a member's rewards home opens the rewards history, which shows the loyalty backend's
     * entries; the joining bonus is listed under "Earned", and "Redeemed" has none yet.
     */
    @Test
    public void rewardsHistoryShowsBackendEntries() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        joinLoyalty(phone);
        choosePickupStore(home, "11"); // the home loads its loyalty data for the store chosen
        await("loyalty session", () -> !TextUtils.isEmpty(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getAccessToken()));
        HomeLoyaltyFragment rewards = openFromSideMenu(home, R.string.hardees_rewards, HomeLoyaltyFragment.class);
        awaitText(rewards, "Free Fries");
        withListener(rewards.getView(), R.id.ll_rewards_points).performClick(); // the member card's points
        RewardsHistoryDetailsFragment history = awaitScreen(home, RewardsHistoryDetailsFragment.class);
        awaitText(history, "Welcome bonus");
        TabLayout tabs = history.getView().findViewById(R.id.tb_offers);
        tabs.getTabAt(1).select();
        awaitText(history, "Welcome bonus");
        tabs.getTabAt(2).select();
        awaitText(history, home.getString(com.pelrolia.sdk.R.string.no_redemptions_yet));
        assertNull(findText(history.getView(), "Welcome bonus"));
    }

    /** The side menu's header of the signed-in user (name and number) opens the profile. */
    @Test
    public void sideMenuHeaderOpensProfile() {
        home = signIn();
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        click(homeScreen.getView(), R.id.iv_menu);
        // The header turns to the signed-in one once home's profile fetch is in (SideMenuBaseFragment.onProfileDataUpdated).
        View header = await("signed-in header shown", () -> {
            View view = homeScreen.getView().findViewById(R.id.rl_login);
            return view.isShown() ? view : null;
        });
        header.performClick();
        awaitText(awaitScreen(home, ProfileFragment.class), "Jobs Tester");
    }

    /**
     * After one of its rows opened a screen, the side menu opens again with home's menu button, and the button closes it
     * (the menu is not left marked open, so the button's next tap opens it again).
     */
    @Test
    public void sideMenuOpensAgainAfterItsRowAndCloses() {
        home = signIn();
        profileScreen();
        HardeesHomeFragment homeScreen = backToHome(home);
        View panel = homeScreen.getView().findViewById(R.id.cl_side_menu_container);
        click(homeScreen.getView(), R.id.iv_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("menu open", homeScreen.isMenuOpen() && panel.getVisibility() == View.VISIBLE);
        click(homeScreen.getView(), R.id.iv_menu);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("menu closed", homeScreen.isMenuOpen() || panel.getVisibility() == View.VISIBLE);
    }

    /** The view of that id under root that reacts to taps (the generated layouts repeat some ids). */
    private static View withListener(View root, int id) {
        if (root.getId() == id && root.hasOnClickListeners()) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = withListener(((android.view.ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
