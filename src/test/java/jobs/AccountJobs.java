package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.deleteaccount.ui.DeleteAccountFeedbackFragment;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import t.tc.mtm.slky.cegcp.dialogs.AccountDeletionFragment;

/** Jobs 14, 16, 17: profile and sign-out, account deletion, loyalty rewards. */
public class AccountJobs extends JobsBase {

    private HardeesHomeActivity home;

    private void signedIn() {
        home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
    }

    /** Job 14: the profile shows the signed-in user; signing out there ends the session at the backend. */
    @Test
    public void profileShowsUserAndSignsOut() {
        signedIn();
        String token = PrefManager.getInstance().getAccessToken();
        home.openProfile();
        ProfileFragment profile = awaitScreen(home, ProfileFragment.class);
        awaitText(profile, "Jobs Tester");
        click(profile.getView(), R.id.tv_logout);
        await("session ended at the backend", () -> statusFor("GET", "orders/first-order", token) == 401);
        assertFalse(PrefManager.getInstance().isLoggedIn());
    }

    /** Job 16: deleting the account from its feedback form ends the session and clears the stored token. */
    @Test
    public void accountDeletedFromFeedbackForm() {
        signedIn();
        String token = PrefManager.getInstance().getAccessToken();
        home.openDeleteAccountFeedback();
        DeleteAccountFeedbackFragment form = awaitAdded(home, DeleteAccountFeedbackFragment.class);
        await("form shown", () -> form.getView());
        click(form.getView(), R.id.tv_skip_and_del);
        awaitAdded(home, AccountDeletionFragment.class);
        assertEquals("", PrefManager.getInstance().getAccessToken());
        assertEquals(401, statusFor("GET", "orders/first-order", token));
    }

    /** Job 17: a loyalty member's rewards home shows the backend's rewards. */
    @Test
    public void loyaltyHomeShowsRewards() {
        signedIn();
        joinLoyalty(phone);
        home.openLoyalty();
        awaitText(awaitScreen(home, HomeLoyaltyFragment.class), "Free Fries");
    }

    /** The user joined the loyalty programme earlier (at the loyalty backend, with the number they signed in with). */
    private static void joinLoyalty(String phoneNumber) {
        String body = "{\"phnNo\":\"" + phoneNumber + "\",\"cCode\":\"966\"}";
        String token = post("auth-service/v1/auth", body, null).getHeaderField("accessToken");
        assertTrue("loyalty session", token != null && !token.isEmpty());
        HttpURLConnection join = post("member-service/v1/member/register", "{\"firstName\":\"Jobs\",\"lastName\":\"Tester\"}", token);
        try {
            assertEquals(200, join.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static HttpURLConnection post(String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().loyaltyUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
            return c;
        } catch (java.io.IOException e) {
            throw new AssertionError(path, e);
        }
    }
}
