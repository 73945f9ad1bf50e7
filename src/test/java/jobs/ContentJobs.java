package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.MyFcmMessageListenerService;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.onboarding.splash.SplashDataClearProgressActivity;
import com.sydevan.me.ui.video.VideoActivity;
import com.torlevex.notificationcenter.ui.AppInboxFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 18-22: notification inbox, info pages, lucky draw, promo video, data-clear push. */
public class ContentJobs extends JobsBase {

    private HardeesHomeActivity home;

    private void signedIn() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
    }

    /** Job 18: the inbox opens in the home host. */
    @Test
    public void inboxOpens() {
        signedIn();
        home.openInbox();
        awaitScreen(home, AppInboxFragment.class);
    }

    /** Job 19: the privacy page of the side menu loads the page the configured backend serves. */
    @Test
    public void privacyPageLoadsBackendPage() {
        signedIn();
        home.openPrivacyPolicy(0);
        awaitScreen(home, StaticPageFragment.class);
        String expected = backend().mainUrl() + "user-service/privacy-policy";
        await("page " + expected + " loaded", () -> {
            WebView web = findWebView(home.getWindow().getDecorView());
            return web != null && expected.equals(shadowOf(web).getLastLoadedUrl());
        });
    }

    /** Job 20: an invoice is entered once; entering it again is refused with the backend's reason. */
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
        first.dismiss();
        submitLuckyDraw(invoice);
        await("refusal shown", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != first && d != null && findText(tall(d.getWindow().getDecorView()), "already been entered") != null;
        });
    }

    /** Job 21: a promo video opened from home plays the given address. */
    @Test
    public void promoVideoPlaysItsUrl() {
        signedIn();
        String url = backend().blobUrl() + "promo.mp4";
        home.playVideo(url);
        VideoActivity video = follow(VideoActivity.class);
        assertEquals(url, video.player.getCurrentMediaItem().playbackProperties.uri.toString());
    }

    /** Job 22: a "clear user preferences" push in the foreground shows the clearing screen, signs the user out and restarts. */
    @Test
    public void dataClearPushSignsOut() {
        signedIn();
        MyFcmMessageListenerService service = Robolectric.setupService(MyFcmMessageListenerService.class);
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("ClearInBackground", "[\"User_Preferences\"]").build());
        follow(SplashDataClearProgressActivity.class);
        Intent restart = await("app restarted", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            return next != null && HardeesSplashActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertNotNull(restart);
        assertFalse(PrefManager.getInstance().isLoggedIn());
    }

    private void submitLuckyDraw(String invoice) {
        home.openLuckyDraw();
        HardeesLuckyDrawFragment form = awaitScreen(home, HardeesLuckyDrawFragment.class);
        View v = form.getView();
        type(v, R.id.et_full_name, "Jobs Tester");
        type(v, R.id.et_email, "jobs" + phone + "@mail.example");
        type(v, R.id.et_mobile_number, phone);
        type(v, R.id.et_invoice_id, invoice);
        click(v, R.id.contentTermLayout);
        click(v, R.id.btn_submit);
    }

    private static WebView findWebView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
