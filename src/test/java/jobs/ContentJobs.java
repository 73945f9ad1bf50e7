package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.MyFcmMessageListenerService;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.hardees.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.viewholders.VideoViewHolder;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.SplashDataClearProgressActivity;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.notificationcenter.ui.AppInboxFragment;
import com.torlevex.qr.ui.QRCodeReaderView;

import local.backend.LocalBackend;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Jobs 18-22: notification inbox, side menu (info pages, support), lucky draw, promo video, data-clear push; home's Scan QR. */
public class ContentJobs extends JobsBase {

    private HardeesHomeActivity home;

    private void signedIn() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
    }

    /** Home's bell opens the notification inbox. */
    @Test
    public void bellOpensInbox() {
        signedIn();
        HardeesHomeFragment screen = awaitScreen(home, HardeesHomeFragment.class);
        // Until home has fetched the account's numbers the bell leads to onboarding instead (onNotificationClicked).
        await("account's numbers fetched", () -> screen.homeViewModel.isMenuReady());
        click(screen.getView(), R.id.iv_noti_home);
        awaitScreen(home, AppInboxFragment.class);
    }

    /**
     * Every entry of a signed-in user's side menu opens the screen its label names; the FAQ lists the backend's
     * questions, the terms and privacy pages load the pages the configured backend serves.
     */
    @Test
    public void sideMenuEntriesOpenTheirScreens() {
        signedIn();
        openFromSideMenu(home, R.string.my_profile, HardeesProfileFragment.class);
        openFromSideMenu(home, R.string.hardees_rewards, HomeLoyaltyFragment.class);
        openFromSideMenu(home, R.string.my_orders, OrderHistoryFragment.class);
        openFromSideMenu(home, R.string.text_favorite_orders, FavoriteOrdersFragment.class);
        openFromSideMenu(home, R.string.explore_menu, MenuFragment.class);
        openFromSideMenu(home, R.string.offers_menu, DealsAndOffersFragment.class);
        openFromSideMenu(home, R.string.feedback_menu, FeedbackFragment.class);
        openFromSideMenu(home, R.string.lucky_menu, HardeesLuckyDrawFragment.class);
        FAQCategoriesFragment faq = openFromSideMenu(home, R.string.faq_s, FAQCategoriesFragment.class);
        awaitText(faq, "How do I track my order?");
        openFromSideMenu(home, R.string.terms_of_use_menu, StaticPageFragment.class);
        pageLoaded("user-service/terms-condition");
        openFromSideMenu(home, R.string.privacy_policy_menu, StaticPageFragment.class);
        pageLoaded("user-service/privacy-policy");
    }

    /** The profile's Support dials the country's customer-care number. */
    @Test
    public void profileSupportDialsCustomerCare() {
        signedIn();
        ComponentName dialer = new ComponentName("com.example.dialer", "com.example.dialer.Dial");
        IntentFilter dials = new IntentFilter(Intent.ACTION_DIAL);
        dials.addCategory(Intent.CATEGORY_DEFAULT);
        dials.addDataScheme("tel");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(dialer, dials);
        click(openFromSideMenu(home, R.string.my_profile, HardeesProfileFragment.class).getView(), R.id.tv_support);
        Intent dial = nextStarted("dialer");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("920000000", dial.getData().getSchemeSpecificPart().trim());
    }

    /** From home: "Scan QR" opens the country's default store mode (dine-in) with its scanner running. */
    @Test
    public void scanQrOpensDefaultModeScanner() {
        signedIn();
        click(awaitScreen(home, HardeesHomeFragment.class).getView(), R.id.cl_scan_qr);
        DineInFragment dineIn = awaitScreen(home, DineInFragment.class);
        QRCodeReaderView camera = dineIn.getView().findViewById(R.id.qr_code_view);
        assertTrue("scanner open", camera.isScanning());
    }

    /** An invoice is entered once; entering it again is refused with the backend's reason. */
    @Test
    public void luckyDrawInvoiceOnlyOnce() {
        signedIn();
        String invoice = "INV" + phone;
        submitLuckyDraw(invoice);
        String success = home.getString(R.string.form_submission_success);
        Dialog first = await("\"" + success + "\" shown", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && findText(tall(d.getWindow().getDecorView()), success) != null ? d : null;
        });
        click(first.getWindow().getDecorView(), R.id.btn_positive);
        await("form closed", () -> !(shownIn(home, R.id.fl_full_menu_container) instanceof HardeesLuckyDrawFragment));
        submitLuckyDraw(invoice);
        await("refusal shown", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != first && d != null && findText(tall(d.getWindow().getDecorView()), "already been entered") != null;
        });
    }

    /** The rule it rests on: an invoice number outside the configured pattern keeps "submit" disabled. */
    @Test
    public void luckyDrawRefusesMalformedInvoice() {
        signedIn();
        View form = fillLuckyDraw("12-#");
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        type(form, R.id.et_invoice_id, "INV" + phone);
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }

    /** The play icon of home's video banner plays the banner's video. */
    @Test
    public void promoVideoPlaysItsUrl() {
        signedIn();
        choosePickupStore(home, "11"); // home lists its widgets once an order mode is chosen
        homeRow(home, awaitScreen(home, HardeesHomeFragment.class), VideoViewHolder.class).findViewById(R.id.iv_youtube_icon).performClick();
        VideoActivity video = follow(VideoActivity.class);
        assertEquals(backend().imageUrl() + "video_grill.mp4", video.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    /**
     * A "clear user preferences" push in the foreground shows the clearing screen, which clears the stored order
     * location and restarts the app from its launcher; the clear keeps the sign-in, so the new start goes straight to home.
     */
    @Test
    public void dataClearPushClearsAndRestarts() {
        signedInWithSavedPickup();
        MyFcmMessageListenerService service = Robolectric.setupService(MyFcmMessageListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("ClearInBackground", "[\"User_Preferences\"]").build());
        SplashDataClearProgressActivity clearing = follow(SplashDataClearProgressActivity.class);
        Intent restart = await("app restarted", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && HardeesSplashActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertTrue(clearing.isFinishing());
        assertNull(PrefManager.getInstance().getSavedAddress());
        start(restart);
        assertEquals(HardeesHomeActivity.class.getName(), nextStarted("home after restart").getComponent().getClassName());
    }

    /**
     * A CleverTap campaign push (with the account id CleverTap sends, here the manifest's placeholder account) is
     * passed to the push provider and shown as a notification with its text.
     */
    @Test
    public void campaignPushShowsNotification() {
        signedIn();
        MyFcmMessageListenerService service = Robolectric.setupService(MyFcmMessageListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("wzrk_pn", "true").addData("wzrk_acct_id", "TEST-000-000-0000").addData("wzrk_id", "camp-1")
                .addData("nt", "Deal of the day").addData("nm", "Two burgers for the price of one").build());
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = await("notification posted", () -> shadowOf(notifications).getAllNotifications().isEmpty()
                ? null : shadowOf(notifications).getAllNotifications().get(0));
        assertEquals("Two burgers for the price of one", shadowOf(shown).getContentText().toString());
    }

    /** Other branch: with the app in the background the same push clears the data silently; no screen opens. */
    @Test
    public void dataClearPushInBackgroundClearsSilently() {
        signedInWithSavedPickup();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(app().getPackageName(), android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        MyFcmMessageListenerService service = Robolectric.setupService(MyFcmMessageListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("ClearInBackground", "[\"User_Preferences\"]").build());
        await("saved order location cleared", () -> PrefManager.getInstance().getSavedAddress() == null);
        assertNull("no screen opened", shadowOf(app()).getNextStartedActivity());
    }

    private void submitLuckyDraw(String invoice) {
        View v = fillLuckyDraw(invoice);
        assertTrue("submit enabled", v.findViewById(R.id.btn_submit).isEnabled());
        click(v, R.id.btn_submit);
    }

    /** Opens the lucky draw form, fills it in and ticks the terms. */
    private View fillLuckyDraw(String invoice) {
        HardeesLuckyDrawFragment form = openFromSideMenu(home, R.string.lucky_menu, HardeesLuckyDrawFragment.class);
        View v = form.getView();
        type(v, R.id.et_full_name, "Jobs Tester");
        type(v, R.id.et_email, "jobs" + phone + "@mail.example");
        type(v, R.id.et_mobile_number, phone);
        type(v, R.id.et_invoice_id, invoice);
        click(v, R.id.contentTermLayout);
        // The form's buttons ignore a second tap until the looper has run (ButterKnife's debouncing listener).
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    /** The static page on top has loaded the backend's page at the path. */
    private void pageLoaded(String path) {
        String expected = backend().mainUrl() + path;
        await("page " + expected + " loaded", () -> {
            WebView web = findWebView(shownIn(home, R.id.fl_full_menu_container).getView());
            return web != null && expected.equals(shadowOf(web).getLastLoadedUrl());
        });
    }

    /** Signs in and stores an order location (pickup), the data that the clear-data push removes. */
    private void signedInWithSavedPickup() {
        signedIn();
        SavedAddress pickup = new SavedAddress();
        pickup.setDeliveryType(1);
        PrefManager.getInstance().saveAddress(pickup);
        assertNotNull(PrefManager.getInstance().getSavedAddress());
    }

    /**
     * A guest's lucky draw entry in a country without loyalty (the data's countries, for this test): the form asks a code
     * for its number, and the code verifies the number and gives it a profile with the form's name and e-mail.
     */
    @Test
    public void luckyDrawGuestVerifiesNumber() throws ReflectiveOperationException {
        Field data = LocalBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray countries = ((JsonObject) data.get(backend())).getAsJsonObject("config").getAsJsonArray("contrySpecificValidation");
        try {
            synchronized (backend()) {
                for (JsonElement c : countries) c.getAsJsonObject().addProperty("isLoyaltyEnabled", 0);
            }
            Activity splash = startLauncher();
            awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
            click(splash, R.id.tv_skip_login);
            home = follow(HardeesHomeActivity.class);
            awaitScreen(home, HardeesHomeFragment.class);
            phone = "566600031";
            submitLuckyDraw("INV" + phone);
            OTPVerificationFragment otp = awaitScreen(home, OTPVerificationFragment.class);
            enterCode(otp.getView(), await("code issued for " + phone, () -> backend().lastOtpFor(phone)));
            click(otp.getView(), R.id.bt_verify);
            await("profile saved with the form's name and e-mail", () -> {
                JsonObject user = api("GET", "user/profile", null).getAsJsonArray("data").get(0).getAsJsonObject();
                return user.has("name") && "Jobs Tester".equals(user.get("name").getAsString())
                        && ("jobs" + phone + "@mail.example").equals(user.get("email").getAsString());
            });
        } finally {
            synchronized (backend()) {
                for (JsonElement c : countries) c.getAsJsonObject().addProperty("isLoyaltyEnabled", 1);
            }
        }
    }
}
