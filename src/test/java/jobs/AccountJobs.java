package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.deleteaccount.ui.DeleteAccountAttentionBottomsheet;
import com.sydevan.me.deleteaccount.ui.DeleteAccountBottomsheet;
import com.sydevan.me.deleteaccount.ui.DeleteAccountFeedbackFragment;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import t.tc.mtm.slky.cegcp.dialogs.AccountDeletionFragment;
import vn.luongvo.widget.iosswitchview.SwitchView;

/** Jobs 14, 16, 17: profile and sign-out, account deletion, loyalty rewards. */
public class AccountJobs extends JobsBase {

    private HardeesHomeActivity home;

    private void signedIn() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
    }

    /**
     * The profile shows the signed-in user; signing out there ends the session at the backend and on the device (the
     * app starts again from its launcher, which offers the splash's choices) and keeps the account.
     */
    @Test
    public void profileShowsUserAndSignsOut() {
        signedIn();
        String token = PrefManager.getInstance().getAccessToken();
        ProfileFragment profile = openFromSideMenu(home, R.string.my_profile, ProfileFragment.class);
        awaitText(profile, "Jobs Tester");
        String cCode = api("GET", "user/profile", null).getAsJsonArray("data").get(0).getAsJsonObject().get("cCode").getAsString();
        click(profile.getView(), R.id.tv_logout);
        await("session ended at the backend", () -> statusFor("GET", "orders/first-order", token) == 401);
        Activity splash = start(nextStarted("the launcher after sign-out"));
        assertEquals(HardeesSplashActivity.class, splash.getClass());
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        assertFalse("no user signed in", PrefManager.getInstance().isLoggedIn());
        assertEquals("signing out keeps the account", "Jobs Tester", signInAgain(phone, cCode).get("name").getAsString());
    }

    /** A name edited on the profile and the marketing consent switched there are saved at the backend. */
    @Test
    public void profileEditsSavedAtBackend() {
        signedIn();
        ProfileFragment profile = openFromSideMenu(home, R.string.my_profile, ProfileFragment.class);
        awaitText(profile, "Jobs Tester");
        View screen = profile.getView();
        click(screen, R.id.tv_edit);
        shadowOf(Looper.getMainLooper()).idle(); // the screen's click listeners take one click per main-loop turn
        type(screen, R.id.et_name, "Jobs Renamed");
        click(screen, R.id.bt_save);
        boolean consent = !((SwitchView) screen.findViewById(R.id.switchview)).isChecked();
        assertTrue("consent switch shown (the country's config offers it on the profile)", screen.findViewById(R.id.switchview).isShown());
        click(screen, R.id.switchview);
        // The name and the consent go in requests of their own, answered in either order.
        await("name and consent " + consent + " saved", () -> {
            JsonObject u = api("GET", "user/profile", null).getAsJsonArray("data").get(0).getAsJsonObject();
            return "Jobs Renamed".equals(u.get("name").getAsString()) && u.has("consents") && u.get("consents").isJsonObject()
                    && u.getAsJsonObject("consents").getAsJsonObject("marketing").get("accepted").getAsBoolean() == consent ? u : null;
        });
    }

    /** The profile's delete-account entry (profile opened from the home host), "delete" on the attention sheet, then "confirm". */
    private void deletionConfirmedFromProfile() {
        click(openFromSideMenu(home, R.string.my_profile, HardeesProfileFragment.class).getView(), R.id.tv_delete_account);
        DeleteAccountAttentionBottomsheet attention = awaitAdded(home, DeleteAccountAttentionBottomsheet.class);
        click(await("attention sheet shown", attention::getView), R.id.btn_delete_acc);
        DeleteAccountBottomsheet confirm = awaitAdded(home, DeleteAccountBottomsheet.class);
        click(await("confirmation sheet shown", confirm::getView), R.id.btn_positive);
    }

    /** Deleting the account from the profile's entry and the sheets ends the session and clears the stored token. */
    @Test
    public void accountDeletedFromProfile() {
        signedIn();
        String token = PrefManager.getInstance().getAccessToken();
        deletionConfirmedFromProfile();
        accountDeleted(token);
    }

    private void accountDeleted(String token) {
        AccountDeletionFragment deleted = awaitAdded(home, AccountDeletionFragment.class);
        assertEquals("", PrefManager.getInstance().getAccessToken());
        assertEquals(401, statusFor("GET", "orders/first-order", token));
        click(await("account-deleted screen shown", deleted::getView), R.id.btn_exit);
        assertEquals(HardeesSplashActivity.class.getName(), nextStarted("launcher after exit").getComponent().getClassName());
        assertEquals("screens popped to the root on exit", 0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Rule: while an order is in progress the backend refuses the deletion; the sheets say so and the account stays.
     * Their next step is the feedback form, where "skip and delete" deletes the account once the order is over.
     */
    @Test
    public void deletionRefusedWhileOrderInProgress() {
        signedIn();
        String token = PrefManager.getInstance().getAccessToken();
        String orderId = earlierOrder(false).get("_id").getAsString();
        deletionConfirmedFromProfile();
        DeleteAccountBottomsheet refused = await("order-in-progress sheet", () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof DeleteAccountBottomsheet && ((DeleteAccountBottomsheet) f).getType() == 4) return (DeleteAccountBottomsheet) f;
            }
            return null;
        });
        awaitText(refused, home.getString(R.string.s_oops_order));
        assertEquals(200, statusFor("GET", "orders/first-order", token));
        click(refused.getView(), R.id.btn_positive);
        DeleteAccountFeedbackFragment form = awaitAdded(home, DeleteAccountFeedbackFragment.class);
        await("order delivered", () -> "DELIVERED".equals(backend().advanceOrder(orderId)));
        click(await("form shown", form::getView), R.id.tv_skip_and_del);
        accountDeleted(token);
    }

    /** A loyalty member's rewards home shows the backend's rewards. */
    @Test
    public void loyaltyHomeShowsRewards() {
        awaitText(rewardsHomeOfMember(), "Free Fries");
    }

    /** Rule: a reward that costs more points than the member holds is not redeemed; its pop-up says why. */
    @Test
    public void rewardBeyondPointsNotRedeemed() {
        HomeLoyaltyFragment rewards = rewardsHomeOfMember();
        // A new member holds the 50-point joining bonus; Free Fries costs 60.
        TextView reward = awaitText(rewards, "Free Fries");
        click((View) reward.getParent(), R.id.tv_redeem_now);
        Dialog offer = await("offer pop-up", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.cl_redeem_offer) != null ? d : null;
        });
        assertEquals(View.VISIBLE, offer.findViewById(R.id.tv_error_desc).getVisibility());
        offer.findViewById(R.id.cl_redeem_offer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, loyalty("member-service/v1/member").getAsJsonObject("pointMetrics").get("pointBalance").getAsInt());
    }

    /**
     * A member redeems a reward they can afford from the rewards home, with a burger in the cart: the backend takes
     * the points and issues the voucher, whose code the success pop-up shows; its "apply" opens the cart with the voucher
     * applied, and the cash order placed from there carries it (the backend marks it used).
     */
    @Test
    public void affordableRewardRedeemedIntoOrder() {
        rewardsHomeOfMember();
        addToCart(home, 101, "Classic Burger");
        HomeLoyaltyFragment rewards = openFromSideMenu(home, R.string.hardees_rewards, HomeLoyaltyFragment.class);
        // A new member holds the 50-point joining bonus; Free Drink costs 40.
        click((View) awaitText(rewards, "Free Drink").getParent(), R.id.tv_redeem_now);
        shownDialogWith(R.id.cl_redeem_offer).findViewById(R.id.cl_redeem_offer).performClick();
        Dialog unlocked = shownDialogWith(R.id.tv_got_it);
        String code = loyalty("reward-service/v1/vouchers").getAsJsonArray("vouchers").get(0).getAsJsonObject().get("couponCode").getAsString();
        assertEquals(code, ((TextView) unlocked.findViewById(R.id.tv_coupon_code)).getText().toString());
        assertEquals(10, loyalty("member-service/v1/member").getAsJsonObject("pointMetrics").get("pointBalance").getAsInt());
        await("points shown", () -> ((TextView) rewards.getView().findViewById(R.id.tv_tb_points)).getText().toString().startsWith("10 "));
        awaitText(rewards, code); // the rewards home lists the new voucher
        click(unlocked.getWindow().getDecorView(), R.id.tv_got_it);

        com.sydevan.me.ui.home.menu.cart.CartFragment cart = awaitScreen(home, com.sydevan.me.ui.home.menu.cart.CartFragment.class);
        awaitText(cart, code);
        com.sydevan.me.ui.home.menu.checkout.CheckOutFragment checkout = checkoutFromCart(home, cart);
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);
        JsonObject order = await("order placed", () -> activeOrders().size() == 1 ? activeOrders().get(0).getAsJsonObject() : null);
        assertEquals(code, order.getAsJsonObject("promo").get("couponCode").getAsString());
        assertEquals(0, loyalty("reward-service/v1/vouchers").getAsJsonArray("vouchers").size());
    }

    /**
     * Points about to lapse show on the rewards home as "<points> points expiring in <days> days. Redeem now", the
     * "Redeem now" end in bold; at the redemption threshold, tapping it keeps the member on the rewards (below it, it opens the menu).
     */
    @Test
    public void expiringPointsShownOnRewardsHome() {
        rewardsHomeOfMember();
        backend().setExpiringPoints("966", phone, 30, 60 * 3_600_000L); // two and a half days
        HomeLoyaltyFragment rewards = openFromSideMenu(home, R.string.hardees_rewards, HomeLoyaltyFragment.class);
        TextView alert = awaitText(rewards, "30 points expiring in 2 days. Redeem now");
        Spanned text = (Spanned) alert.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals("Redeem now", text.subSequence(text.getSpanStart(bold), text.getSpanEnd(bold)).toString());
        tapText(rewards.getView(), alert.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(rewards, shownIn(home, R.id.fl_full_menu_container));
    }

    /**
     * A loyalty member's rewards home: the member joined earlier; the pickup store chosen on home has the home load its
     * loyalty data (HardeesHomeFragment.updateStoreHeader, loadLoyaltyData), which signs the app in at the loyalty
     * backend, then the rewards home opens.
     */
    private HomeLoyaltyFragment rewardsHomeOfMember() {
        signedIn();
        joinLoyalty(phone);
        choosePickupStore(home, "11");
        await("loyalty session", () -> !TextUtils.isEmpty(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getAccessToken()));
        return openFromSideMenu(home, R.string.hardees_rewards, HomeLoyaltyFragment.class);
    }

    /** The loyalty backend's answer on the path for the member (read with the app's loyalty session). */
    private static JsonObject loyalty(String path) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().loyaltyUrl() + path).openConnection();
            c.setRequestProperty("Authorization", "Bearer " + LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getAccessToken());
            assertEquals(200, c.getResponseCode());
            try (java.io.InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A member's voucher on the rewards home opens its details from its info icon; with a burger in the cart, their
     * "apply to cart" is shown and opens the cart with the voucher applied.
     */
    @Test
    public void voucherDetailsApplyToCart() {
        rewardsHomeOfMember();
        addToCart(home, 101, "Classic Burger");
        HomeLoyaltyFragment rewards = openFromSideMenu(home, R.string.hardees_rewards, HomeLoyaltyFragment.class);
        click((View) awaitText(rewards, "Free Drink").getParent(), R.id.tv_redeem_now);
        shownDialogWith(R.id.cl_redeem_offer).findViewById(R.id.cl_redeem_offer).performClick();
        click(shownDialogWith(R.id.tv_got_it).getWindow().getDecorView(), R.id.iv_close);
        String code = loyalty("reward-service/v1/vouchers").getAsJsonArray("vouchers").get(0).getAsJsonObject().get("couponCode").getAsString();
        click((View) awaitText(rewards, code).getParent(), R.id.iv_info);
        View apply = shownDialogWith(R.id.cl_apply_voucher).findViewById(R.id.cl_apply_voucher);
        assertEquals(View.VISIBLE, apply.getVisibility());
        apply.performClick();
        awaitText(awaitScreen(home, com.sydevan.me.ui.home.menu.cart.CartFragment.class), code);
    }
}
