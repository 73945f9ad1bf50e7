package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

import local.backend.LocalBackend;

/**
 * Starts the app: the local backend stand-in comes up, the app's settings point at it before the app is created,
 * the manifest's launcher activity is launched, and every activity it goes on to start is followed. A PNG of each
 * screen reached is saved under target/screens/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AppStart.BackendApp.class, qualifiers = "w360dp-h760dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static final int MAX_SCREENS = 12;
    private static final long WAIT_FOR_NEXT_MS = 20_000;
    static LocalBackend backend;

    /**
     * The app with its server settings pointed at the local backend before it starts (the rider library reads them in onCreate).
     * One backend serves every test of the JVM: the app's network clients are process-wide singletons built once with its port.
     * Robolectric makes a new Application per test but keeps static fields, so from the second start on the singletons that
     * hold the previous test's preferences and database are dropped first, as a new process would have them.
     */
    public static class BackendApp extends App {
        @Override
        public void onCreate() {
            devicePlatform(this);
            if (backend == null) {
                try {
                    backend = new LocalBackend();
                    backend.start();
                } catch (IOException e) {
                    throw new IllegalStateException("local backend did not start", e);
                }
            } else {
                // A previous test's threads may still reach the singletons: from here on they are rebuilt on this app.
                context = this;
                newProcess();
            }
            getSharedPreferences(PrefManager.PREF_NAME, MODE_PRIVATE).edit()
                    .putString("BASE_URL", backend.mainUrl())            // PrefManager: main client (NetworkManager2) and rider EnvironmentData
                    .putString("base_url", backend.mainUrl())            // CountryPrefManager: main client of NetworkClientManager
                    .putString("FULL_IMAGE_BASE_URL", backend.blobUrl()) // PrefManager: blob JSON files
                    .putString("IMAGE_BASE_URL", backend.imageUrl())     // PrefManager: product images
                    .putString("HOME_IMAGE_URL", backend.imageUrl())     // PrefManager: home images
                    .commit();
            registerActivityLifecycleCallbacks(new WindowShown());
            super.onCreate();
            LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveBaseUrl(backend.loyaltyUrl());
        }
    }

    /**
     * A device's window manager tells a resumed activity's window that it is visible (ViewRootImpl.dispatchAppVisibility);
     * Robolectric's does not, so the window stays GONE and views that wait for a visible window never go on: the splash's
     * Lottie drawable stays hidden and its animation never ends. The splash's window is told once attached (only the splash:
     * a visible window is drawn on every frame, far too slow for the tests' tall home layouts).
     */
    private static final class WindowShown implements android.app.Application.ActivityLifecycleCallbacks {
        @Override public void onActivityResumed(Activity activity) {
            if (!(activity instanceof com.sydevan.me.ui.onboarding.splash.SplashActivity)) return;
            View decor = activity.getWindow().getDecorView();
            decor.post(() -> {
                Object window = decor.getParent(); // ViewRootImpl; null once the activity has gone
                try {
                    if (window != null) window.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(window, true);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
        @Override public void onActivityCreated(Activity activity, android.os.Bundle state) { }
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    /**
     * What a device gives the app before onCreate and Robolectric does not: Retrofit picks its Android platform (callbacks on
     * the main thread) only when java.vm.name is "Dalvik", so it is loaded under that name and the name put back at once;
     * the manifest's content providers (Facebook's SDK start) are created.
     */
    private static void devicePlatform(Context app) {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, app.getClassLoader());
            System.setProperty("java.vm.name", vm);
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers == null ? new ProviderInfo[0] : info.providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The local backend of this JVM (package jobs reaches it through this, as it cannot name a class of the default package). */
    public static LocalBackend backend() {
        return backend;
    }

    /** Drops the per-process singletons a previous test's app left behind (preferences, Room database and its holder, session state, client, view-model factory). */
    private static void newProcess() {
        org.koin.core.context.DefaultContextExtKt.stopKoin(); // the rider library starts Koin once per process
        try {
            // Session state first: clearing it may reach the preferences, which must then still be the old ones.
            Class.forName("t.tc.mtm.slky.cegcp.dialogs.SessionManager").getMethod("resetSession").invoke(null);
            for (String[] holder : new String[][]{
                    {"com.sydevan.me.data.preference.PrefManager", "instance"},
                    {"com.torlevex.api.db.DBManager$Holder", "instance"},
                    {"t.tc.mtm.slky.cegcp.dialogs.DataManager$SingletonHolder", "instance"},
                    {"com.sydevan.me.data.api.NetworkManager2", "instance"},
                    {"com.torlevex.preference.CountryPrefManager", "sharedInstance"},
                    {"t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider", "instance"}}) {
                java.lang.reflect.Field f = Class.forName(holder[0]).getDeclaredField(holder[1]);
                f.setAccessible(true);
                f.set(null, null);
            }
            // ButterKnife's click debounce: re-enabled by a task on the main looper, which Robolectric empties between tests.
            java.lang.reflect.Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            // The splash animation plays once per process.
            java.lang.reflect.Field splash = Class.forName("app.shared.core.base.common.dialogs.SplashRepository").getDeclaredField("splashAnimationShown");
            splash.setAccessible(true);
            splash.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("app singletons not reset", e);
        }
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("AppStart: backend at " + backend.mainUrl());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(context, "com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity current = Robolectric.buildActivity(activityClass(context, intent), intent).setup().get();
        for (int n = 1; n <= MAX_SCREENS && current != null; n++) {
            Intent next = null;
            long end = System.currentTimeMillis() + WAIT_FOR_NEXT_MS;
            while (next == null && System.currentTimeMillis() < end) {
                // Runs what is due on the main thread, moves the clock on (splash timers) and gives network threads time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Thread.sleep(50);
                next = shadowOf(current).getNextStartedActivity();
                if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    next = null; // the system's permission prompt: the permissions are granted up front
                }
            }
            File png = new File(dir, String.format("%02d-%s.png", n, current.getClass().getSimpleName()));
            screenshot(current, png);
            System.out.println("AppStart: screen " + png);
            Class<? extends Activity> nextClass = next == null ? null : activityClass(context, next);
            if (nextClass == null) {
                if (next != null) System.out.println("AppStart: not followed (outside the app): " + next);
                break;
            }
            current = Robolectric.buildActivity(nextClass, next).setup().get();
        }
    }

    private static Class<? extends Activity> activityClass(Context context, Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
            if (info == null || !context.getPackageName().equals(info.activityInfo.packageName)) return null;
            name = info.activityInfo.name;
        }
        return Class.forName(name).asSubclass(Activity.class);
    }

    /** Draws the window's decor view into a bitmap and saves it as PNG. */
    private static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            DisplayMetrics m = activity.getResources().getDisplayMetrics();
            root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, m.widthPixels, m.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
