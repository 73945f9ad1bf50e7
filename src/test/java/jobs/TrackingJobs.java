package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.app.ridertrackinglibrary.service.RiderTrackingService;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 10 and 11 around the order: the status page's SMS and rating, the home widget, the rider tracking notification and picture-in-picture. */
public class TrackingJobs extends JobsBase {

    private HardeesHomeActivity home;
    private JsonObject order;

    private String orderId() {
        return order.get("_id").getAsString();
    }

    private String ref() {
        return order.get("uOrderRef").getAsString();
    }

    private void signedInWithEarlierOrder(boolean delivery) {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        order = earlierOrder(delivery);
    }

    private void advanceTo(String status) {
        // The backend also moves orders on by itself; step until the wanted state is reached.
        await(orderId() + " " + status, () -> status.equals(api("GET", "orders/" + orderId(), null)
                .getAsJsonObject("data").get("status").getAsString()) || status.equals(backend().advanceOrder(orderId())));
    }

    private OrderStatusFragment statusScreen() {
        home.openOrderStatus(orderId(), false, false);
        OrderStatusFragment status = awaitScreen(home, OrderStatusFragment.class);
        awaitText(status, ref());
        return status;
    }

    /** SMS status: on a pending delivery order the status page offers the status by SMS, and a tap has it sent. */
    @Test
    public void smsStatusSentForDeliveryOrder() {
        signedInWithEarlierOrder(true);
        View status = statusScreen().getView();
        TextView sms = status.findViewById(R.id.tv_get_sms);
        await("SMS offer shown", () -> sms.getVisibility() == View.VISIBLE && sms.getText().length() > 0);
        sms.performClick();
        await("status SMS sent", () -> backend().statusSmsOf(orderId()).size() == 1);
        assertEquals("PENDING", backend().statusSmsOf(orderId()).get(0));
    }

    /** Map: a pickup order's status page shows the map, centred on the order's store (its marker). */
    @Test
    @Config(shadows = MapStandIn.MapFragment.class)
    public void statusPageMapShowsTheStore() {
        signedInWithEarlierOrder(false);
        OrderStatusFragment status = statusScreen();
        JsonObject location = order.getAsJsonObject("store").getAsJsonObject("location");
        LatLng store = new LatLng(location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble());
        await("map centred on the store", () -> status.map != null && store.equals(status.map.getGoogleMap().getCameraPosition().target));
        assertEquals(View.VISIBLE, status.getView().findViewById(R.id.layout_order_status_map).getVisibility());
    }

    /** Rating prompt: stars given on a delivered pickup order's status page reach the backend, and the prompt goes. */
    @Test
    public void ratingOnStatusPageReachesBackend() {
        signedInWithEarlierOrder(false);
        advanceTo("DELIVERED");
        View status = statusScreen().getView();
        View prompt = status.findViewById(R.id.cl_rating_container);
        await("rating prompt shown", () -> prompt.getVisibility() == View.VISIBLE);
        ((RatingBar) status.findViewById(R.id.rating_bar)).setRating(5f);
        await("rating stored", () -> api("GET", "feedback/orders", null).getAsJsonObject("data").getAsJsonArray("list").size() == 0);
        await("rating prompt gone", () -> prompt.getVisibility() == View.GONE);
    }

    /** Home widget: an ongoing order placed earlier is shown on the home screen, and its row opens the order's status. */
    @Test
    public void homeWidgetShowsOngoingOrderAndOpensIt() {
        View clickable = widgetRow();
        while (!clickable.hasOnClickListeners()) clickable = (View) clickable.getParent();
        clickable.performClick();
        awaitText(awaitScreen(home, OrderStatusFragment.class), ref());
    }

    /** Home widget: a card the user removes from the widget stays gone when the widget refreshes. */
    @Test
    public void removedWidgetCardStaysGone() {
        View card = widgetRow();
        while (card.findViewById(com.app.ridertrackinglibrary.R.id.c) == null) card = (View) card.getParent();
        click(card, com.app.ridertrackinglibrary.R.id.c);
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        homeScreen.refreshOrderTrackingWidget();
        View widget = homeScreen.getView().findViewById(R.id.orderTrackingWidget);
        await("removed card gone after the refresh", () -> {
            tall(home.getWindow().getDecorView());
            return findText(widget, number()) == null;
        });
    }

    /** The home widget's row of an ongoing order placed earlier (named by its display number). */
    private TextView widgetRow() {
        home = signIn(() -> {
            order = earlierOrder(false);
            advanceTo("CONFIRMED");
        });
        View widget = awaitScreen(home, HardeesHomeFragment.class).getView().findViewById(R.id.orderTrackingWidget);
        return await("ongoing order on the home widget", () -> {
            tall(home.getWindow().getDecorView());
            return findText(widget, number());
        });
    }

    private String number() {
        return home.getString(com.app.ridertrackinglibrary.R.string.I, order.get("orderDisplayNumber").getAsString());
    }

    /** Home widget: a rider still in the store's geofence, the order not on hold: the row shows the rider's minutes (on hold it would not). */
    @Test
    public void homeWidgetHoldFollowsTheOrdersFlag() {
        home = signIn(() -> {
            order = earlierOrder(true);
            advanceTo("ON_THE_WAY");
        });
        View widget = awaitScreen(home, HardeesHomeFragment.class).getView().findViewById(R.id.orderTrackingWidget);
        // The rider backend's next report, as it writes it to the order's tracking document.
        java.util.Map<String, Object> report = new java.util.HashMap<>(trackingDocument(orderId()).getData());
        report.put("isStoreGeoFenceIn", true);
        report.put("isOrderOnHold", false);
        report.put("eta", "9");
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("hrd_sa").document(orderId()).set(report);
        String minutes = home.getResources().getQuantityString(com.app.ridertrackinglibrary.R.plurals.a, 9, 9);
        await("rider's minutes on the widget", () -> {
            tall(home.getWindow().getDecorView());
            return findText(widget, minutes);
        });
    }

    /** The rider screen of a delivery order on its way, opened from the order history's "track order". */
    private RiderSDKMainActivity riderScreen() {
        signedInWithEarlierOrder(true);
        advanceTo("ON_THE_WAY");
        trackFromHistory(home, ref());
        RiderSDKMainActivity tracking = follow(RiderSDKMainActivity.class);
        awaitText(tracking, riderName());
        return tracking;
    }

    private String riderName() {
        return trackingDocument(orderId()).get("riderName").toString();
    }

    /**
     * Notification: the rider screen starts the tracking service, whose ongoing notification shows the order's status;
     * a tap on it opens the rider screen of that order.
     */
    @Test
    public void trackingNotificationShowsOrderStatusAndOpensRiderScreen() throws Exception {
        RiderSDKMainActivity tracking = riderScreen();
        Intent start = await("tracking service started", () -> {
            Intent next = shadowOf(app()).getNextStartedService();
            return next == null || RiderTrackingService.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        ServiceController<RiderTrackingService> service = Robolectric.buildService(RiderTrackingService.class, start).create().startCommand(0, 1);
        NotificationManager notifications = app().getSystemService(NotificationManager.class);
        Notification shown = await("status on the notification", () -> {
            for (Notification n : shadowOf(notifications).getAllNotifications()) {
                if ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0 && titleOf(n).length() > 0) return n;
            }
            return null;
        });
        awaitText(tracking, titleOf(shown).toString());
        // The tap: the system sends the notification's content intent.
        shown.contentIntent.send();
        awaitText(follow(RiderSDKMainActivity.class), riderName());
        service.destroy();
    }

    private static CharSequence titleOf(Notification notification) {
        View content = notification.contentView.apply(app(), new FrameLayout(app()));
        return ((TextView) content.findViewById(com.app.ridertrackinglibrary.R.id.titleText)).getText();
    }

    /**
     * Picture-in-picture: the user leaving the rider screen (home) puts it into picture-in-picture, where only the map
     * and the arrival banner show; back at full size, the bottom sheet returns and the banner goes.
     */
    @Test
    public void riderScreenShrinksToPictureInPicture() {
        RiderSDKMainActivity tracking = riderScreen();
        View sheet = tracking.findViewById(com.app.ridertrackinglibrary.R.id.bottomSheet);
        View banner = tracking.findViewById(com.app.ridertrackinglibrary.R.id.arrivalBanner);
        View map = tracking.findViewById(com.app.ridertrackinglibrary.R.id.mapSpacer);
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(tracking);
        assertTrue("entered picture-in-picture", tracking.isInPictureInPictureMode());
        pictureInPictureModeChanged(tracking, true);
        await("compact view", () -> sheet.getVisibility() == View.GONE && banner.getVisibility() == View.VISIBLE
                && map.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT);
        pictureInPictureModeChanged(tracking, false);
        await("full view", () -> sheet.getVisibility() == View.VISIBLE && banner.getVisibility() == View.GONE
                && map.getLayoutParams().height != ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** The window manager's report of the mode change, as the framework hands it to the activity. */
    private static void pictureInPictureModeChanged(Activity activity, boolean inPictureInPicture) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchPictureInPictureModeChanged",
                ReflectionHelpers.ClassParameter.from(boolean.class, inPictureInPicture),
                ReflectionHelpers.ClassParameter.from(Configuration.class, activity.getResources().getConfiguration()));
    }

    /** Home widget: a double tap on a card's remove button takes the card away once, and the home stays up. */
    @Test
    public void doubleTappedRemoveTakesTheCardOnce() {
        View card = widgetRow();
        while (card.findViewById(com.app.ridertrackinglibrary.R.id.c) == null) card = (View) card.getParent();
        click(card, com.app.ridertrackinglibrary.R.id.c);
        click(card, com.app.ridertrackinglibrary.R.id.c);
        View widget = awaitScreen(home, HardeesHomeFragment.class).getView().findViewById(R.id.orderTrackingWidget);
        await("removed card gone", () -> {
            tall(home.getWindow().getDecorView());
            return findText(widget, number()) == null;
        });
    }
}
