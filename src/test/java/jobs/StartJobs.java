package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.onboarding.otp.EmailVerificationFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 1-3: launch and route, sign-in, language; with the root gate and a wrong sign-in code. */
public class StartJobs extends JobsBase {

    /** A first start shows the splash choices; "skip login" signs in as a guest and opens the home screen. */
    @Test
    public void guestSkipsLoginToHome() {
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        click(splash, R.id.tv_skip_login);
        HardeesHomeActivity home = follow(HardeesHomeActivity.class);
        awaitScreen(home, HardeesHomeFragment.class);
        // The stored token is a guest session the backend accepts.
        assertEquals(200, statusFor("GET", "orders/first-order", PrefManager.getInstance().getAccessToken()));
        // The main client sent the app's brand and channel.
        assertEquals("HRD", backend().lastHeaders("POST /api/auth/guest").get("brand"));
        assertEquals("hrdapp", backend().lastHeaders("POST /api/auth/guest").get("channel"));
    }

    /** Other branch: a signed-in user's next start goes straight to home, without the splash choices. */
    @Test
    public void signedInUserStartsOnHome() {
        signIn();
        Activity splash = startLauncher();
        assertEquals(HardeesHomeActivity.class.getName(), nextStarted("home after restart").getComponent().getClassName());
        assertNull(shownIn(splash, R.id.fl_container));
        // Home followed the end of the splash animation, the Lottie file the first start fetched.
        assertNotNull(((LottieAnimationView) splash.findViewById(R.id.lottie_view)).getComposition());
        // The config's saved-card tick animation was fetched by its own name, not the splash's again.
        await("tick mark lottie fetched", () -> backend().lastHeaders("GET /blob/tick_mark_lottie.json"));
    }

    /** A link: a signed-in user's "hardeesqatar://menu" link goes through the splash to home, on the menu. */
    @Test
    public void menuLinkOpensMenu() {
        signIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("hardeesqatar://menu"))
                .addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app().getPackageName());
        ResolveInfo handler = app().getPackageManager().resolveActivity(link, 0);
        assertEquals(HardeesSplashActivity.class.getName(), handler.activityInfo.name);
        start(link.setClassName(app(), handler.activityInfo.name));
        HardeesHomeActivity home = follow(HardeesHomeActivity.class);
        awaitScreen(home, MenuFragment.class);
    }

    /** The root gate: on a rooted device only the exit dialog shows; nothing is fetched or opened. */
    @Test
    public void rootedDeviceOnlyOffersExit() {
        ShadowBuild.setTags("test-keys");
        Activity splash = startLauncher();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue("exit dialog shown", exit != null && exit.isShowing());
        assertNull("no splash choices", shownIn(splash, R.id.fl_container));
        assertNull("nothing started", shadowOf(app()).getNextStartedActivity());
    }

    /** A new number signs in with the code the backend sent and a profile; home opens signed in. */
    @Test
    public void newNumberSignsInWithCodeAndProfile() {
        HardeesHomeActivity home = signIn();
        assertTrue(home.getIntent().getBooleanExtra("is_login", false));
        awaitScreen(home, HardeesHomeFragment.class);
        assertControlsUsable(home);
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals("Jobs Tester", PrefManager.getInstance().getUserName());
        // The stored token is this user's session at the backend.
        JsonObject count = api("GET", "orders/first-order", null);
        assertEquals(0, count.getAsJsonObject("data").get("ordersCount").getAsInt());
    }

    /** Error path: a wrong code keeps the user on the code screen, signed out. */
    @Test
    public void wrongCodeIsRefused() {
        String number = "566600000";
        HardeesOnBoardingActivity onboarding = submitNumber(number);
        OTPVerificationFragment otp = awaitFragment(onboarding, R.id.fl_container, OTPVerificationFragment.class);
        String code = await("code issued", () -> backend().lastOtpFor(number));
        StringBuilder wrong = new StringBuilder();
        for (char c : code.toCharArray()) wrong.append((char) ('0' + (c - '0' + 1) % 10));
        enterCode(otp.getView(), wrong.toString());
        click(otp.getView(), R.id.bt_verify);
        // The backend's refusal reaches the user.
        await("\"Invalid OTP\" shown", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shownIn(onboarding, R.id.fl_container) instanceof OTPVerificationFragment);
        assertNull("no screen after a wrong code", shadowOf(app()).getNextStartedActivity());
        assertFalse(PrefManager.getInstance().isLoggedIn());
    }

    /** The rule it rests on: a number outside the country's pattern is refused on the phone screen; no code is sent. */
    @Test
    public void malformedNumberIsRefused() {
        String number = "466600000";
        HardeesOnBoardingActivity onboarding = submitNumber(number);
        awaitText(onboarding, "Please enter a valid mobile number");
        assertFalse(shownIn(onboarding, R.id.fl_container) instanceof OTPVerificationFragment);
        assertNull(backend().lastOtpFor(number));
    }

    /** The code by e-mail: a returning user whose account holds an e-mail has the code screen send the code there and signs in with it. */
    @Test
    public void knownEmailGetsTheCode() {
        String number = "566600001", email = "returning" + number + "@mail.example";
        signedUpElsewhere(number, email);
        HardeesOnBoardingActivity onboarding = submitNumber(number);
        OTPVerificationFragment otp = awaitFragment(onboarding, R.id.fl_container, OTPVerificationFragment.class);
        awaitText(otp, "+966 " + number);
        click(otp.getView(), R.id.tv_email_otp);
        // The user types the e-mailed code once the screen has its answer (its progress gone).
        String code = await("code sent to " + email, () -> otp.isProgressShowing() ? null : backend().lastOtpFor(email));
        enterCode(otp.getView(), code);
        click(otp.getView(), R.id.bt_verify);
        awaitScreen(follow(HardeesHomeActivity.class), HardeesHomeFragment.class);
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals("Jobs Returning", PrefManager.getInstance().getUserName());
    }

    /** The code by e-mail for a new number: the code screen's e-mail option asks for the address, the code goes there; with it and a profile the user is signed in. */
    @Test
    public void newNumberGetsTheCodeByEmail() {
        String number = "566600002", email = "new" + number + "@mail.example";
        HardeesOnBoardingActivity onboarding = submitNumber(number);
        OTPVerificationFragment otp = awaitFragment(onboarding, R.id.fl_container, OTPVerificationFragment.class);
        click(otp.getView(), R.id.tv_email_otp);
        View asked = awaitFragment(onboarding, R.id.fl_container, EmailVerificationFragment.class).getView();
        // The phone screen coming back under it is no language choice: the onboarding is not relaunched.
        assertNull(shadowOf(app()).getNextStartedActivity());
        type(asked, R.id.et_email, email);
        click(asked, R.id.bt_submit);
        View byEmail = await("code screen for the e-mail", () -> shownIn(onboarding, R.id.fl_container) instanceof OTPVerificationFragment
                ? shownIn(onboarding, R.id.fl_container).getView() : null);
        enterCode(byEmail, await("code sent to " + email, () -> backend().lastOtpFor(email)));
        click(byEmail, R.id.bt_verify);
        saveProfile(onboarding, number, email);
        awaitScreen(follow(HardeesHomeActivity.class), HardeesHomeFragment.class);
        assertTrue(PrefManager.getInstance().isLoggedIn());
        assertEquals(email, api("GET", "user/profile", null).getAsJsonArray("data").get(0).getAsJsonObject().get("email").getAsString());
    }

    /** An account made earlier on another device: the number verified with its code, then a profile with a name and the e-mail. */
    private static void signedUpElsewhere(String number, String email) {
        JsonObject request = new JsonObject();
        request.addProperty("phnNo", number);
        request.addProperty("cCode", "966");
        JsonObject code = new JsonObject();
        code.addProperty("otpId", api("POST", "auth/otp", request).getAsJsonObject("data").get("otpId").getAsString());
        code.addProperty("otp", backend().lastOtpFor(number));
        // The main backend is the server's api/ root.
        String token = loyaltyPost("api/auth/otp/verify", code.toString(), null).getHeaderField("accessToken");
        JsonObject profile = new JsonObject();
        profile.addProperty("name", "Jobs Returning");
        profile.addProperty("email", email);
        loyaltyPost("api/user/profile", profile.toString(), token);
    }

    /** From the launcher to the phone screen: the number typed, the terms ticked, "continue" tapped. */
    private static HardeesOnBoardingActivity submitNumber(String number) {
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        click(splash, R.id.tv_login);
        HardeesOnBoardingActivity onboarding = follow(HardeesOnBoardingActivity.class);
        View login = await("phone entry", () -> onboarding.findViewById(R.id.bt_select));
        assertControlsUsable(onboarding);
        check(onboarding.getWindow().getDecorView(), R.id.checkbox_tmc);
        type(onboarding.getWindow().getDecorView(), R.id.et_mobile_number, number);
        login.performClick();
        return onboarding;
    }

    /** The splash's terms link opens the terms page the backend serves, inside the app. */
    @Test
    public void termsOpenFromSplash() {
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        click(splash, R.id.tv_tandc);
        awaitFragment(splash, R.id.fl_container, StaticPageFragment.class);
        String expected = backend().mainUrl() + "user-service/terms-condition";
        await("page " + expected + " loaded", () -> {
            WebView web = findWebView(splash.getWindow().getDecorView());
            return web != null && expected.equals(shadowOf(web).getLastLoadedUrl());
        });
        assertEquals(200, statusFor("GET", "user-service/terms-condition", ""));
    }

    /** "change country" on the splash lists the backend's countries; the one chosen is saved. */
    @Test
    public void countryChosenOnSplash() {
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        click(splash, R.id.tv_change_country);
        View sheet = await("country sheet", () -> ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().getWindow().getDecorView());
        tall(sheet);
        click((View) findText(sheet, "Bahrain").getParent(), R.id.radioButton);
        click(sheet, R.id.buttonDone);
        assertEquals("BH", PrefManager.getInstance().getSelectedCountry());
        // The loyalty backend hears of the new country: the next start's loyalty config call carries it.
        startLauncher();
        await("loyalty call for BH", () -> {
            java.util.Map<String, String> call = backend().lastHeaders("GET /account-service/v2/account/config");
            return call != null && "BH".equals(call.get("country"));
        });
    }

    /** On the home: a Qatar link, with the switch to Qatar confirmed, empties the cart of the country left. */
    @Test
    public void countrySwitchOnHomeEmptiesTheCart() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        addToCart(home, 101, "Classic Burger");
        home.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("hardeesqatar://pickupHome?storeId=11")));
        Dialog ask = await("country change asked", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_positive) != null ? d : null;
        });
        ask.findViewById(R.id.btn_positive).performClick();
        await("switched to Qatar", () -> "QAT".equals(api("GET", "user/profile", null).getAsJsonArray("data").get(0).getAsJsonObject().get("country").getAsString()));
        await("cart emptied", () -> cartRows().isEmpty());
    }

    /** Choosing Arabic on the splash stores the language and turns the screen to Arabic, right to left. */
    @Test
    public void arabicChosenOnSplash() {
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        click(splash, R.id.rb_arabic);
        await("language stored", () -> "ar".equalsIgnoreCase(PrefManager.getInstance().getLanguage()));
        assertEquals(splash.getString(R.string.skip_login_ar), ((TextView) splash.findViewById(R.id.tv_skip_login)).getText().toString());
        assertEquals(View.LAYOUT_DIRECTION_RTL, splash.getWindow().getDecorView().getLayoutDirection());
    }

    /** Each control the code listens to on the window shows a word and a touch height of 48dp at least. */
    private static void assertControlsUsable(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        android.util.DisplayMetrics m = decor.getResources().getDisplayMetrics();
        decor.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, m.widthPixels, m.heightPixels);
        java.util.List<String> bad = new java.util.ArrayList<>();
        unusable(decor, 48 * m.density - 1, bad);
        assertTrue("controls without a word or a touch height: " + bad, bad.isEmpty());
    }

    private static void unusable(View v, float minHeight, java.util.List<String> bad) {
        if (v.getVisibility() != View.VISIBLE) return;
        CharSequence word = v.getContentDescription();
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            word = t.getText().length() > 0 ? t.getText() : t.getHint() != null && t.getHint().length() > 0 ? t.getHint() : word;
        }
        if (v.hasOnClickListeners() && v.getId() >= 0x01000000 && (v.getHeight() < minHeight || v.getWidth() == 0 || word == null || word.length() == 0))
            bad.add(v.getResources().getResourceEntryName(v.getId()) + " " + v.getWidth() + "x" + v.getHeight() + " " + word);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) unusable(((android.view.ViewGroup) v).getChildAt(i), minHeight, bad);
    }
}
