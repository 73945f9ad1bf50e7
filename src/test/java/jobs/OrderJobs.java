package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.app.ridertrackinglibrary.views.fragments.OrderDeliveredSuccessFragment;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.bottomsheets.BottomSheetFutureOrderPrompt;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.rescheduleorder.RescheduleOrderSlotSelectorBottomSheet;
import com.sydevan.me.ui.user_feedback.ui.UserFeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.hardees.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;
import com.torlevex.api.db.entity.cart.CartTable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import t.tc.mtm.slky.cegcp.dialogs.RescheduleFailedDialog;

/** Jobs 10-13 and 15: order status, live rider tracking, history, reschedule, feedback; on orders the user placed earlier. */
public class OrderJobs extends JobsBase {

    private HardeesHomeActivity home;
    private JsonObject order;

    private void signedInWithEarlierOrder(boolean delivery) {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        order = earlierOrder(delivery);
    }

    /** A pickup order the signed-in user placed earlier for an hour on (a scheduled order: the store may let it be rescheduled). */
    private void signedInWithScheduledOrder() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        order = earlierOrder(false, System.currentTimeMillis() + 3_600_000L);
    }

    private String orderId() {
        return order.get("_id").getAsString();
    }

    private void advanceTo(String status) {
        // The backend also moves orders on by itself (it may have done so while a slow screen loaded); step until the wanted
        // state is reached or passed.
        java.util.List<String> states = java.util.Arrays.asList("PENDING", "CONFIRMED", "BEING_PREPARED", "READY", "ON_THE_WAY", "DELIVERED");
        await(orderId() + " " + status, () -> states.indexOf(api("GET", "orders/" + orderId(), null).getAsJsonObject("data")
                .get("status").getAsString()) >= states.indexOf(status) || status.equals(backend().advanceOrder(orderId())));
    }

    /** The status screen opened for an order shows that order. */
    @Test
    public void statusScreenShowsTheOrder() {
        signedInWithEarlierOrder(false);
        statusScreen();
    }

    /** Once a rider carries a delivery, the rider screen shows that rider from the order's tracking document. */
    @Test
    public void riderScreenShowsTheRider() {
        signedInWithEarlierOrder(true);
        advanceTo("ON_THE_WAY");
        Object rider = trackingDocument(orderId()).get("riderName");
        assertNotNull("a rider was assigned", rider);
        trackFromHistory(home, order.get("uOrderRef").getAsString());
        RiderSDKMainActivity tracking = follow(RiderSDKMainActivity.class);
        awaitText(tracking, rider.toString());
    }

    /** Once the rider has delivered, the rider screen turns to the delivered screen. */
    @Test
    public void riderScreenTurnsToDeliveredScreen() {
        signedInWithEarlierOrder(true);
        advanceTo("ON_THE_WAY");
        trackFromHistory(home, order.get("uOrderRef").getAsString());
        RiderSDKMainActivity tracking = follow(RiderSDKMainActivity.class);
        awaitText(tracking, trackingDocument(orderId()).get("riderName").toString());
        advanceTo("DELIVERED");
        await("delivered screen", () -> tracking.getSupportFragmentManager()
                .findFragmentByTag(OrderDeliveredSuccessFragment.class.getSimpleName()));
    }

    /**
     * Actions on the rider screen: the ETA of the order's tracking document is shown, "call" dials the rider's number
     * and the delivery instructions chosen reach the rider's chat at the backend, started for the order's customer.
     */
    @Test
    public void riderScreenActionsReachTheRider() {
        signedInWithEarlierOrder(true);
        advanceTo("ON_THE_WAY");
        DocumentSnapshot doc = trackingDocument(orderId());
        trackFromHistory(home, order.get("uOrderRef").getAsString());
        RiderSDKMainActivity tracking = follow(RiderSDKMainActivity.class);
        awaitText(tracking, doc.get("riderName").toString());
        int eta = Integer.parseInt(doc.get("eta").toString());
        String etaText = tracking.getResources().getQuantityString(R.plurals.sdk_minute_text, eta, eta);
        TextView shownEta = tracking.findViewById(R.id.tvOrderEstimatedTime);
        await("ETA " + etaText + " shown", () -> shownEta.isShown() && etaText.contentEquals(shownEta.getText()));

        click(tracking, R.id.callButton);
        click(sheetWith(R.id.btnYes), R.id.btnYes);
        assertEquals(doc.get("riderPhone"), dialled());

        click(tracking, R.id.instructionsButton);
        View sheet = sheetWith(R.id.instructionsRecycler);
        RecyclerView options = sheet.findViewById(R.id.instructionsRecycler);
        View first = await("instruction options", () -> tall(sheet) != null && options.getChildCount() > 0 ? options.getChildAt(0) : null);
        String option = ((TextView) first.findViewById(R.id.titleText)).getText().toString();
        click(first, R.id.checkbox);
        click(sheet, R.id.confirmButton);
        await("instruction in the rider's chat", () -> backend().chatMessagesFor(orderId()).contains(option));
    }

    /**
     * Delivered screen: "not delivered?" offers a call to the store, and the stars given to the rider are stored
     * at the backend and shown as given.
     */
    @Test
    public void deliveredScreenRatesTheRider() {
        signedInWithEarlierOrder(true);
        advanceTo("ON_THE_WAY");
        trackFromHistory(home, order.get("uOrderRef").getAsString());
        RiderSDKMainActivity tracking = follow(RiderSDKMainActivity.class);
        String riderId = trackingDocument(orderId()).get("riderId").toString();
        awaitText(tracking, trackingDocument(orderId()).get("riderName").toString());
        advanceTo("DELIVERED");
        Fragment delivered = await("delivered screen", () -> tracking.getSupportFragmentManager()
                .findFragmentByTag(OrderDeliveredSuccessFragment.class.getSimpleName()));
        awaitText(delivered, order.get("uOrderRef").getAsString());

        click(delivered.getView(), R.id.notDeliveredCard);
        click(sheetWith(R.id.btnReport), R.id.btnReport);
        assertEquals(order.getAsJsonObject("store").get("phone1").getAsString(), dialled());

        ((RatingBar) delivered.getView().findViewById(R.id.ratingbar)).setRating(5f);
        click(sheetWith(R.id.btnSubmit), R.id.btnSubmit);
        awaitText(delivered, tracking.getString(R.string.ratingGivenText, "5"));
        JsonObject rider = new JsonObject();
        rider.addProperty("riderId", riderId);
        assertEquals(5.0, api("POST", "bs/ds/api/v1/driver/metrics", rider).get("rating").getAsDouble(), 0.0);
    }

    /** The window of the bottom sheet shown last, once it holds the view. */
    private static View sheetWith(int id) {
        return await("sheet with " + app().getResources().getResourceEntryName(id), () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null ? d.getWindow().getDecorView() : null;
        });
    }

    /** The number the app dialled (the device has a phone app: a dialer answers ACTION_DIAL). */
    private static String dialled() {
        Intent dial = await("dialer started", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && Intent.ACTION_DIAL.equals(next.getAction()) ? next : null;
        });
        return dial.getData().getSchemeSpecificPart().trim();
    }

    /** A phone has a dialer (the app dials only when one answers ACTION_DIAL; else it toasts "no dialer app found"). */
    @Before
    public void phoneApp() throws PackageManager.NameNotFoundException {
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(dialer);
        IntentFilter dial = new IntentFilter(Intent.ACTION_DIAL);
        dial.addCategory(Intent.CATEGORY_DEFAULT);
        dial.addDataScheme("tel");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(dialer, dial);
    }

    /** The order history lists the earlier order. */
    @Test
    public void historyListsEarlierOrder() {
        signedInWithEarlierOrder(false);
        awaitText(openFromSideMenu(home, R.string.my_orders, OrderHistoryFragment.class), order.get("uOrderRef").getAsString());
    }

    /** Details: "view details" on a row of the history opens that order's details from the backend. */
    @Test
    public void historyRowOpensOrderDetails() {
        click(confirmedOrderInHistory().getView(), R.id.tv_view_details);
        awaitText(awaitScreen(home, OrderDetailsFragment.class), order.get("uOrderRef").getAsString());
    }

    /** Tracking: "track order" on a confirmed pickup order of the history opens that order's status page. */
    @Test
    public void historyRowTracksOrder() {
        click(confirmedOrderInHistory().getView(), R.id.ll_track_order);
        awaitText(awaitScreen(home, OrderStatusFragment.class), order.get("uOrderRef").getAsString());
    }

    private OrderHistoryFragment confirmedOrderInHistory() {
        signedInWithEarlierOrder(false);
        advanceTo("CONFIRMED");
        OrderHistoryFragment history = openFromSideMenu(home, R.string.my_orders, OrderHistoryFragment.class);
        awaitText(history, order.get("uOrderRef").getAsString());
        return history;
    }

    /** Reorder: "reorder" on a delivered order of the history puts its items back in the cart. */
    @Test
    public void reorderFromHistoryFillsCart() {
        signedInWithEarlierOrder(false);
        advanceTo("DELIVERED");
        OrderHistoryFragment history = openFromSideMenu(home, R.string.my_orders, OrderHistoryFragment.class);
        awaitText(history, order.get("uOrderRef").getAsString());
        View reorder = history.getView().findViewById(R.id.tv_reorder);
        assertEquals("reorder offered", View.VISIBLE, reorder.getVisibility());
        reorder.performClick();
        CartTable burger = await("reordered burger in the cart", () -> {
            for (CartTable row : cartRows()) if (row.getProductId() == 101) return row;
            return null;
        });
        assertEquals(2, burger.getSortIndex()); // the row's quantity (CartSyncHelper keeps it in sortIndex)
    }

    /** A slot picked in the reschedule sheet of a scheduled order is stored at the backend. */
    @Test
    public void rescheduledSlotReachesBackend() {
        signedInWithScheduledOrder();
        long before = order.get("advanceTime").getAsLong();
        click(rescheduleSheet(statusScreen()), R.id.tv_future_order_proceed);
        long after = await("new time stored", () -> {
            long t = advanceTime();
            return t != before ? t : null;
        });
        assertNotEquals(0L, after);
    }

    /** Refusal: once the kitchen prepares the order the backend keeps its time, and the screen offers a call to the store. */
    @Test
    public void rescheduleRefusedOncePrepared() {
        signedInWithScheduledOrder();
        long before = order.get("advanceTime").getAsLong();
        OrderStatusFragment status = statusScreen();
        View sheet = rescheduleSheet(status);
        advanceTo("BEING_PREPARED");
        click(sheet, R.id.tv_future_order_proceed);
        await("reschedule-failed dialog", () -> {
            for (Fragment f : status.getChildFragmentManager().getFragments()) if (f instanceof RescheduleFailedDialog) return f;
            return null;
        });
        assertEquals(before, advanceTime());
    }

    /** Sheet: once the order's slots have loaded, the sheet drops its loading view and shows its content and title. */
    @Test
    public void rescheduleSheetShowsLoadedSlots() {
        signedInWithScheduledOrder();
        View sheet = rescheduleSheet(statusScreen());
        assertEquals("loading view", View.GONE, sheet.findViewById(R.id.loadingView).getVisibility());
        assertEquals("content", View.VISIBLE, sheet.findViewById(R.id.contentLayout).getVisibility());
        assertEquals("title", View.VISIBLE, sheet.findViewById(R.id.titleView).getVisibility());
    }

    /** From the home: the order-schedule link of an order the store has confirmed opens that order's status. */
    @Test
    public void scheduleLinkOpensOrderStatus() {
        signedInWithEarlierOrder(false);
        advanceTo("CONFIRMED");
        home.handleUriDeepLink(Uri.parse("hardeesqatar://orderschedulepopup?orderid=" + orderId()));
        awaitText(awaitScreen(home, OrderStatusFragment.class), order.get("uOrderRef").getAsString());
    }

    /** From the home: ASAP on the home's reschedule sheet of a scheduled order has the backend prepare it now, and the order opens. */
    @Test
    public void asapOnHomeSheetPreparesOrderNow() {
        signedInWithEarlierOrder(false);
        JsonObject later = new JsonObject();
        later.addProperty("orderId", orderId());
        later.addProperty("advanceTime", System.currentTimeMillis() + 3_600_000L);
        api("POST", "orders/reschedule", later);
        home.handleUriDeepLink(Uri.parse("hardeesqatar://orderschedulepopup?orderid=" + orderId()));
        click(homeSheet(BottomSheetFutureOrderPrompt.class).getView(), R.id.frame_reschedule_order);
        View sheet = homeSheet(RescheduleOrderSlotSelectorBottomSheet.class).getView();
        RecyclerView slots = sheet.findViewById(R.id.slotsRecyclerView);
        View asap = await("ASAP among the slots", () -> tall(sheet) != null && slots.getChildCount() > 0 ? slots.getChildAt(0) : null);
        click(asap, R.id.cv_container);
        click(sheet, R.id.tv_future_order_proceed);
        awaitText(awaitScreen(home, OrderStatusFragment.class), order.get("uOrderRef").getAsString());
        assertNotEquals("PENDING", api("GET", "orders/" + orderId(), null).getAsJsonObject("data").get("status").getAsString());
    }

    /** A sheet shown over the home screen. */
    private Fragment homeSheet(Class<? extends Fragment> type) {
        return await(type.getSimpleName(), () -> {
            Fragment homeScreen = shownIn(home, R.id.fl_full_menu_container);
            if (homeScreen != null) for (Fragment f : homeScreen.getChildFragmentManager().getFragments()) if (type.isInstance(f) && f.getView() != null) return f;
            return null;
        });
    }

    private OrderStatusFragment statusScreen() {
        home.openOrderStatus(orderId(), false, false);
        OrderStatusFragment status = awaitScreen(home, OrderStatusFragment.class);
        awaitText(status, order.get("uOrderRef").getAsString());
        return status;
    }

    /** The status page's reschedule card, shown once the order's slots have loaded, opens the slot sheet; its view once the slots show. */
    private static View rescheduleSheet(OrderStatusFragment status) {
        await("reschedule card", () -> {
            View card = status.getView().findViewById(R.id.reschedule_with_border_view);
            return card.isShown() ? card : null;
        }).performClick();
        Fragment sheet = await("reschedule sheet", () -> {
            for (Fragment f : status.getChildFragmentManager().getFragments()) {
                if (f instanceof RescheduleOrderSlotSelectorBottomSheet && f.getView() != null) return f;
            }
            return null;
        });
        await("slots shown", () -> ((RecyclerView) sheet.getView().findViewById(R.id.slotsRecyclerView)).getAdapter() != null);
        return sheet.getView();
    }

    private long advanceTime() {
        return api("GET", "orders/" + orderId(), null).getAsJsonObject("data").get("advanceTime").getAsLong();
    }

    /** A rating sent for a delivered order takes it off the backend's list of orders awaiting feedback. */
    @Test
    public void ratingSentForDeliveredOrder() {
        signedInWithEarlierOrder(false);
        UserFeedbackFragment feedback = feedbackFromStatusPage("DELIVERED");
        assertEquals(1, ordersAwaitingFeedback());
        RatingBar stars = feedback.getView().findViewById(R.id.rating_bar);
        AtomicInteger tries = new AtomicInteger();
        // The form sends once the order it rates has loaded.
        await("rating stored", () -> {
            if (tries.getAndIncrement() % 10 == 0) {
                stars.setRating(5f);
                feedback.getView().findViewById(R.id.btn_send).performClick();
            }
            return ordersAwaitingFeedback() == 0;
        });
    }

    /** Rule: without a star the form keeps "send" off and sends nothing, even once the order has loaded. */
    @Test
    public void feedbackWithoutStarsSendsNothing() {
        signedInWithEarlierOrder(false);
        UserFeedbackFragment feedback = feedbackFromStatusPage("DELIVERED");
        awaitText(feedback, order.get("uOrderRef").getAsString());
        View send = feedback.getView().findViewById(R.id.btn_send);
        assertFalse(send.isEnabled());
        send.performClick();
        AtomicInteger polls = new AtomicInteger();
        await("a moment for a request", () -> polls.incrementAndGet() > 10);
        assertEquals(1, ordersAwaitingFeedback());
    }

    /** Order card: the item list tapped open and then shut again gives back the item summary. */
    @Test
    public void feedbackItemsCollapseToSummary() {
        signedInWithEarlierOrder(false);
        UserFeedbackFragment feedback = feedbackFromStatusPage("DELIVERED");
        awaitText(feedback, order.get("uOrderRef").getAsString());
        View summary = feedback.getView().findViewById(R.id.tv_order_item_desc);
        View items = feedback.getView().findViewById(R.id.ll_des_expand);
        summary.performClick();
        assertEquals("items open", View.VISIBLE, items.getVisibility());
        items.performClick();
        assertEquals("items shut", View.GONE, items.getVisibility());
        assertEquals("summary back", View.VISIBLE, summary.getVisibility());
    }

    /** The "change order" list: "track order" on a row opens that order's tracking, not a second feedback form. */
    @Test
    public void feedbackOrderListTracksOrder() {
        signedInWithEarlierOrder(false);
        click(feedbackFromStatusPage("CONFIRMED").getView(), R.id.tv_change);
        OrderSelectionFragment list = awaitScreen(home, OrderSelectionFragment.class);
        await("track order shown", () -> {
            View track = list.getView().findViewById(R.id.tv_track_order);
            return track != null && track.getVisibility() == View.VISIBLE ? track : null;
        }).performClick();
        // No map stand-in: the map is never ready here, so the order loads before it (from onViewCreated).
        awaitText(awaitScreen(home, HardeesTrackOrderStatusFragment.class), order.get("uOrderRef").getAsString());
    }

    /**
     * "Track order" on the confirmed order's row of the history, the order moved on to the status given, then the status page's
     * "rate your order experience": the feedback form of that order.
     */
    private UserFeedbackFragment feedbackFromStatusPage(String status) {
        advanceTo("CONFIRMED");
        trackFromHistory(home, order.get("uOrderRef").getAsString());
        OrderStatusFragment page = awaitScreen(home, OrderStatusFragment.class);
        awaitText(page, order.get("uOrderRef").getAsString());
        advanceTo(status);
        click(page.getView(), R.id.layoutRateYourOrderExperience);
        return awaitScreen(home, UserFeedbackFragment.class);
    }

    private static int ordersAwaitingFeedback() {
        return api("GET", "feedback/orders", null).getAsJsonObject("data").getAsJsonArray("list").size();
    }
}
