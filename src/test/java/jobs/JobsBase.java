package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import local.backend.LocalBackend;

/**
 * Runs the app from its launcher against the local backend (robolectric.properties of this package makes the application
 * AppStart.BackendApp, which points the settings at the backend before App.onCreate). Every test starts a fresh app state;
 * the backend lives for the whole JVM, so each sign-in uses a new phone number.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobsBase {
    private static final long WAIT_MS = 20_000;
    private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 9_000_000));

    /** The phone number of the last sign-in (national form, matches the country's phnRegex ^5[0-9]{8}$). */
    protected String phone;

    @Before
    public void device() {
        // An emulator image carries test-keys; RootChecker would (rightly) close the app on it.
        ShadowBuild.setTags("release-keys");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static LocalBackend backend() {
        try {
            return (LocalBackend) Class.forName("AppStart").getMethod("backend").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ driving

    /** Lets the main looper run what is due (moving the clock on) and gives network threads time, until the probe answers. */
    protected static <T> T await(String what, Supplier<T> probe) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
        return null;
    }

    /** Starts the activity an intent names, as the system would (created, started, resumed, visible). */
    protected static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("started activity is not in the app: " + intent, e);
        }
    }

    /** The manifest's launcher activity. */
    protected static Activity startLauncher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertNotNull("the manifest has a launcher activity", launch);
        return start(launch);
    }

    /** The next activity the app starts. */
    protected static Intent nextStarted(String what) {
        return await(what, () -> shadowOf(app()).getNextStartedActivity());
    }

    /** Waits for the app to start the given activity and starts it. */
    protected static <T extends Activity> T follow(Class<T> expected) {
        Intent next = nextStarted(expected.getSimpleName());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return expected.cast(start(next));
    }

    protected static Fragment shownIn(Activity activity, int containerId) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Waits until a fragment of the type is on top of the container. */
    protected static <F extends Fragment> F awaitFragment(Activity activity, int containerId, Class<F> type) {
        return type.cast(await(type.getSimpleName() + " shown", () -> {
            Fragment f = shownIn(activity, containerId);
            return type.isInstance(f) && f.getView() != null ? f : null;
        }));
    }

    /** Waits until a fragment of the type is added anywhere in the activity (bottom sheets, dialogs). */
    protected static <F extends Fragment> F awaitAdded(Activity activity, Class<F> type) {
        return type.cast(await(type.getSimpleName() + " added", () -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f)) return f;
            }
            return null;
        }));
    }

    /** The screen's home fragment container. */
    protected static <F extends Fragment> F awaitScreen(HardeesHomeActivity home, Class<F> type) {
        return awaitFragment(home, R.id.fl_full_menu_container, type);
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull("view " + activity.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertNotNull("view " + root.getResources().getResourceEntryName(id), v);
        v.performClick();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    protected static void check(View root, int id) {
        ((CompoundButton) root.findViewById(id)).setChecked(true);
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    protected static TextView findText(View root, String text) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the screen shows the text (lists are laid out as the looper idles). */
    protected static TextView awaitText(Activity activity, String text) {
        return await("\"" + text + "\" shown", () -> {
            View decor = activity.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth() > 0 ? decor.getWidth() : 1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(decor.getHeight() > 0 ? decor.getHeight() : 2280, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
            return findText(decor, text);
        });
    }

    // ------------------------------------------------------------------ the app's own sign-in

    /**
     * Signs a new user in the way a person does: launcher, splash "Login", phone number with the terms box ticked, the code
     * the backend issued, then the profile form; ends on the home host the onboarding screen starts.
     */
    protected HardeesHomeActivity signIn() {
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        click(splash, R.id.tv_login);
        HardeesOnBoardingActivity onboarding = follow(HardeesOnBoardingActivity.class);
        View login = await("phone entry", () -> onboarding.findViewById(R.id.bt_select));
        phone = String.format("5%08d", PHONES.incrementAndGet());
        check(onboarding.getWindow().getDecorView(), R.id.checkbox_tmc);
        type(onboarding.getWindow().getDecorView(), R.id.et_mobile_number, phone);
        login.performClick();

        OTPVerificationFragment otp = awaitFragment(onboarding, R.id.fl_container, OTPVerificationFragment.class);
        String code = await("code issued for " + phone, () -> backend().lastOtpFor(phone));
        enterCode(otp.getView(), code);
        click(otp.getView(), R.id.bt_verify);

        HardeesCreateProfileFragment profile = awaitFragment(onboarding, R.id.fl_container, HardeesCreateProfileFragment.class);
        View form = profile.getView();
        type(form, R.id.et_name, "Jobs Tester");
        type(form, R.id.et_email, "jobs" + phone + "@mail.example");
        check(form, R.id.checkbox_tmc);
        click(form, R.id.bt_save);
        return follow(HardeesHomeActivity.class);
    }

    protected static void enterCode(View otpScreen, String code) {
        int[] fields = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < fields.length; i++) type(otpScreen, fields[i], code.substring(i, i + 1));
    }

    // ------------------------------------------------------------------ what the backend holds

    /** Calls the main backend as the signed-in app user (the token the sign-in stored), for checks of server state. */
    protected static JsonObject api(String method, String path, JsonObject body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().mainUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + PrefManager.getInstance().getAccessToken());
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                JsonObject answer = JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
                assertEquals(method + " " + path + ": " + answer, 200, code);
                return answer;
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(method + " " + path, e);
        }
    }
}
