package jobs;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.JsonObject;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.presentation.walk_through.ui.LoyaltyWalkThroughFragmentBottomSheet;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesComboViewHolder;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.viewholders.PelroliaHomeViewHolder;
import com.sydevan.me.ui.home.viewholders.ReOrderViewHolder;
import com.sydevan.me.ui.home.viewholders.TrackOrderViewHolder;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.torlevex.qr.ui.QRCodeReaderView;

import local.backend.LocalBackend;
import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the home screen: the widgets the backend serves, the order-tracking and reorder rows, and the loyalty widget for a user who is not a member yet and for a member. */
public class HomeJobs extends JobsBase {

    /** The home's order list (orders of every state, newest first): it builds the order-tracking and reorder rows. */
    private static final String ORDER_LIST = "GET /api/feedback/orders";
    /** The loyalty backend's check of the user, which the home merges into its rows when it answers. */
    private static final String LOYALTY_CHECK = "POST /auth-service/v1/auth";

    /**
     * For a user with an order in progress, once a pickup store is chosen the home lists a row of each widget kind the
     * backend serves, its loyalty widget among them, and the order-tracking row with that order (the reorder row:
     * homeOffersReorderOfDeliveredOrder); the combos' "All meals" opens the menu at the meals category, and the tracking
     * row opens its order's status. The order list is answered after the latest orders (README: the home's order rows).
     */
    @Test
    public void homeListsEachWidgetKind() {
        JsonObject[] order = new JsonObject[1];
        HardeesHomeActivity home;
        try {
            home = signIn(() -> {
                order[0] = earlierOrder(false);
                backend().hold(ORDER_LIST);
            });
            await("latest orders answered", () -> backend().waiting(ORDER_LIST) > 0 && backend().quietMillis() > 1000);
        } finally {
            backend().release(ORDER_LIST);
        }
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        await("newest order known", () -> homeScreen.activeOrder != null);
        choosePickupStore(home, "11");
        RecyclerView rows = homeScreen.getView().findViewById(R.id.rv_home);
        Set<String> kinds = new TreeSet<>();
        Set<String> expected = new TreeSet<>(Arrays.asList("BannerViewHolder", "ContactLessViewHolder", "HardeesBestSellerViewHolder",
                "HardeesComboViewHolder", "HardeesExploreMenuViewHolder", "HardeesGreatOfferViewHolder", "HomeExclusiveOfferAdapter",
                "PelroliaHomeViewHolder", "SmallBannerViewHolder", "TrackOrderViewHolder", "VideoViewHolder", "WhatsNewViewHolder"));
        try {
            await("a row of each kind", () -> {
                kinds.clear();
                tall(home.getWindow().getDecorView());
                for (int i = 0; i < rows.getChildCount(); i++) {
                    View row = rows.getChildAt(i);
                    if (row.isShown() && row.getHeight() > 0) kinds.add(rows.getChildViewHolder(row).getClass().getSimpleName());
                }
                return kinds.equals(expected);
            });
        } catch (AssertionError e) {
            throw new AssertionError("rows shown: " + kinds, e);
        }
        assertEquals(order[0].get("_id").getAsString(),
                ((TrackOrderViewHolder) rows.getChildViewHolder(homeRow(home, homeScreen, TrackOrderViewHolder.class))).order.getId());
        homeRow(home, homeScreen, HardeesComboViewHolder.class).findViewById(R.id.tv_end).performClick();
        assertEquals(2, awaitScreen(home, MenuFragment.class).categoryId);
        backToHome(home);
        homeRow(home, homeScreen, TrackOrderViewHolder.class).performClick();
        awaitText(awaitScreen(home, OrderStatusFragment.class), order[0].get("uOrderRef").getAsString());
    }

    /**
     * For a user whose last order was delivered (and left the latest orders), the home's reorder row offers that order, and
     * its one-click reorder fills the cart with the order's items. The row's order is taken when the row is first bound
     * (README: the home's order rows): the loyalty check is answered after it.
     */
    @Test
    public void homeOffersReorderOfDeliveredOrder() {
        JsonObject[] order = new JsonObject[1];
        HardeesHomeActivity home = signIn(() -> {
            order[0] = earlierOrder(false);
            while (!"DELIVERED".equals(backend().advanceOrder(order[0].get("_id").getAsString()))) {
                // Picked up earlier: the order moves through its states to delivered.
            }
            // Seen already (the latest-orders route's mark), so the home fetches it as the order to reorder.
            JsonObject seen = new JsonObject();
            seen.addProperty("orderSessionId", order[0].get("_id").getAsString());
            seen.addProperty("status", true);
            api("POST", "orders/latest/status", seen);
        });
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        RecyclerView rows = homeScreen.getView().findViewById(R.id.rv_home);
        await("the home's order answers in", () -> backend().quietMillis() > 1000);
        View reorder;
        backend().hold(LOYALTY_CHECK);
        try {
            choosePickupStore(home, "11");
            reorder = homeRow(home, homeScreen, ReOrderViewHolder.class);
        } finally {
            backend().release(LOYALTY_CHECK);
        }
        assertEquals(order[0].get("_id").getAsString(), ((ReOrderViewHolder) rows.getChildViewHolder(reorder)).orderHistory.getId());
        reorder.findViewById(R.id.ll_one_click_reorder).performClick();
        awaitText(awaitScreen(home, CartFragment.class), "Classic Burger");
    }

    /** A non-member's tap on the home's loyalty widget opens the walkthrough, and its "become a member" joins at the loyalty backend. */
    @Test
    public void loyaltyWidgetWalkthroughJoins() {
        View sheet = openLoyaltyWalkthrough();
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
     * A member's tap on the widget's "redeem now" opens the rewards home; the loyalty token it also hands to openStoreDetails
     * names no store, so no store screen opens over it.
     */
    @Test
    public void loyaltyWidgetOpensRewardsOfMember() {
        HardeesHomeActivity home = signIn(() -> joinLoyalty(phone));
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        await("member known", () -> homeScreen.authResponse != null && homeScreen.authResponse.isLoyaltyMember());
        View widget = await("member's widget", () -> {
            View row = homeRow(home, homeScreen, PelroliaHomeViewHolder.class);
            return row.findViewById(R.id.tv_redeem_now).isShown() ? row : null;
        });
        widget.findViewById(R.id.tv_redeem_now).performClick();
        awaitScreen(home, HomeLoyaltyFragment.class);
        String token = t.tc.mtm.slky.cegcp.dialogs.LoyaltySessionManager.getInstance().getSession().getToken();
        await("token looked up as a store", () -> backend().lastHeaders("GET /api/stores/" + token) != null && backend().quietMillis() > 500);
        assertTrue(shownIn(home, R.id.fl_full_menu_container) instanceof HomeLoyaltyFragment);
    }

    /**
     * A store's code scanned on the pickup screen with store 11's burger in the cart: the scanned store (22) serves the same
     * menu in another template, so home asks to review the cart; "okay" opens the pickup screen with that store chosen. The
     * system can make the shown dialog again (a rotation, a restored process) from its class name, through the activity's
     * fragment factory.
     */
    @Test
    public void scannedStoreOfOtherMenuTemplateOpensOnPickup() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        addToCart(home, 101, "Classic Burger");
        View pickup = openOrderModes(home).getView();
        click(pickup, R.id.tv_scan_qr);
        ((QRCodeReaderView) pickup.findViewById(R.id.qr_code_view)).onScanResult("sampleapp://pickupHome?sdmStoreNo=22&type=fromStore&countryId=SA");
        ReviewCartDialog review = awaitAdded(home, ReviewCartDialog.class);
        View reviewView = await("cart review shown", review::getView);
        assertTrue(home.getSupportFragmentManager().getFragmentFactory()
                .instantiate(home.getClassLoader(), ReviewCartDialog.class.getName()) instanceof ReviewCartDialog);
        click(reviewView, R.id.tv_dismiss);
        awaitText(awaitScreen(home, DeliveryPickupFragment.class), "Corniche Road");
    }

    /** The walkthrough's video, paused with the player's controls, is released when the sheet is closed. */
    @Test
    public void pausedWalkthroughVideoReleasedOnClose() throws ReflectiveOperationException {
        // The loyalty config's walkthrough is a video for this test (the data's is an image).
        Field data = LocalBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject en = ((JsonObject) data.get(backend())).getAsJsonObject("loyalty").getAsJsonObject("config").getAsJsonObject("en");
        JsonObject image = en.getAsJsonObject("walkthrough"), video = image.deepCopy();
        video.addProperty("banner", backend().imageUrl() + "video_grill.mp4");
        video.addProperty("mediaType", "VIDEO");
        synchronized (backend()) {
            en.add("walkthrough", video);
        }
        try {
            View sheet = openLoyaltyWalkthrough();
            SimpleExoPlayer player = (SimpleExoPlayer) await("video player", () -> ((PlayerView) sheet.findViewById(R.id.pv_video)).getPlayer());
            boolean[] released = {false};
            player.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onPlayerReleased(EventTime eventTime) {
                    released[0] = true;
                }
            });
            click(sheet, com.google.android.exoplayer2.ui.R.id.exo_pause);
            assertFalse(player.getPlayWhenReady());
            click(sheet, R.id.iv_close);
            await("player released", () -> released[0]);
        } finally {
            synchronized (backend()) {
                en.add("walkthrough", image);
            }
        }
    }

    /** A signed-in user's tap on the home's loyalty widget, with a pickup store chosen: the walkthrough sheet's window. */
    private View openLoyaltyWalkthrough() {
        HardeesHomeActivity home = signIn();
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        await("loyalty session", () -> !TextUtils.isEmpty(LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getAccessToken()));
        homeRow(home, homeScreen, PelroliaHomeViewHolder.class).findViewById(R.id.iv_image_bg).performClick();
        LoyaltyWalkThroughFragmentBottomSheet walkthrough = awaitAdded(home, LoyaltyWalkThroughFragmentBottomSheet.class);
        View sheet = await("walkthrough shown", () -> walkthrough.getDialog() != null && walkthrough.getDialog().isShowing()
                ? walkthrough.getDialog().getWindow().getDecorView() : null);
        return sheet;
    }
}
