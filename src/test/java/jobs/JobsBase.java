package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.hardees.ui.home.location.savedaddress.HardeesSavedAddressFragment;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.torlevex.api.db.DBManager;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.listener.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import t.tc.mtm.slky.cegcp.dialogs.ApiManager2;
import t.tc.mtm.slky.cegcp.dialogs.ProductDetailFragment;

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

    /** Activities this test started, newest first. */
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    /**
     * Ends the screens this test left open, as the end of a process would: their observers of the process-wide session
     * state must not react to the next test's app.
     */
    @After
    public void closeScreens() {
        // ButterKnife's click debounce is process-wide and re-enabled by a post to the main looper after each click: let it run,
        // or a test that ends right after a click leaves every ButterKnife click of the next test ignored.
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException e) {
            System.err.println("JobsBase: last main-looper tasks: " + e);
        }
        for (ActivityController<? extends Activity> controller : STARTED) {
            try {
                controller.close();
            } catch (RuntimeException e) {
                System.err.println("JobsBase: closing " + controller.get() + ": " + e);
            }
        }
        STARTED.clear();
        // A process's end stops its calls; here their answers would reach the next test's app: they are let in now, until the
        // backend has been quiet a while.
        long end = System.currentTimeMillis() + 3_000;
        try {
            do {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            } while (backend().quietMillis() < 300 && System.currentTimeMillis() < end);
        } catch (InterruptedException | RuntimeException e) {
            System.err.println("JobsBase: answers after the test: " + e);
        }
        testThread = null;
    }

    /** The running test's thread and start; a test that runs for minutes has the threads' stacks printed to the log, once. */
    private static volatile Thread testThread;
    private static volatile long testSince;

    static {
        Thread watch = new Thread(() -> {
            long dumped = 0;
            while (true) {
                try {
                    Thread.sleep(30_000);
                } catch (InterruptedException e) {
                    return;
                }
                Thread test = testThread;
                long since = testSince;
                if (test == null || since == dumped || System.currentTimeMillis() - since < 240_000) continue;
                dumped = since;
                StringBuilder out = new StringBuilder("JobsBase: a test has run for 4 minutes; the threads:\n");
                Thread.getAllStackTraces().forEach((t, stack) -> {
                    if (t != test) stackOf(out, t, stack, 8);
                });
                stackOf(out, test, test.getStackTrace(), 60);
                System.err.println(out);
            }
        }, "jobs-stall-watch");
        watch.setDaemon(true);
        watch.start();
    }

    private static void stackOf(StringBuilder out, Thread t, StackTraceElement[] stack, int frames) {
        out.append('"').append(t.getName()).append("\" ").append(t.getState()).append('\n');
        for (int i = 0; i < Math.min(frames, stack.length); i++) out.append("    at ").append(stack[i]).append('\n');
    }

    @Before
    public void device() {
        testThread = Thread.currentThread();
        testSince = System.currentTimeMillis();
        // An emulator image carries test-keys; RootChecker would (rightly) close the app on it.
        ShadowBuild.setTags("release-keys");
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        // The device is online: Robolectric's default network has no capabilities, so the app's NetworkUtils2 (INTERNET
        // capability of the active network) would take it for offline (cart checkout only toasts "no internet").
        android.net.ConnectivityManager connectivity = app().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static LocalBackend backend() {
        return AppStart.backend();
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
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            STARTED.add(0, controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("started activity is not in the app: " + intent, e);
        }
    }

    /** The manifest's launcher activity. */
    protected static Activity startLauncher() {
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // Starts of earlier screens that were not followed are not this launch's.
        }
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
        return findTextWhere(root, view -> view.getText().toString().contains(text));
    }

    /** The first shown TextView under root (depth first) that passes the test, or null. */
    private static TextView findTextWhere(View root, java.util.function.Predicate<TextView> test) {
        if (root == null || !root.isShown()) return null;
        if (root instanceof TextView && test.test((TextView) root)) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextWhere(group.getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first WebView under root, or null. */
    protected static WebView findWebView(View root) {
        if (root instanceof WebView) return (WebView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the activity's window shows the text (lists are laid out as the looper idles). */
    protected static TextView awaitText(Activity activity, String text) {
        return awaitText(activity, () -> activity.getWindow().getDecorView(), text);
    }

    /** Waits until the fragment's own screen shows the text (not the screens under it). */
    protected static TextView awaitText(Fragment screen, String text) {
        return awaitText(screen.requireActivity(), screen::getView, text);
    }

    private static TextView awaitText(Activity activity, Supplier<View> root, String text) {
        return await("\"" + text + "\" shown", () -> {
            tall(activity.getWindow().getDecorView());
            return findText(root.get(), text);
        });
    }

    /**
     * Lays a window out on a very tall screen, so every list of it binds all its rows (the generated layouts stack all views
     * in one column; on a phone-sized window a list further down gets no height and binds nothing). Returns the view.
     */
    protected static View tall(View decor) {
        int width = decor.getResources().getDisplayMetrics().widthPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50_000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        return decor;
    }

    // ------------------------------------------------------------------ the app's own sign-in

    /**
     * Signs a new user in the way a person does: launcher, splash "Login", phone number with the terms box ticked, the code
     * the backend issued, then the profile form; ends on the home host the onboarding screen starts.
     */
    protected HardeesHomeActivity signIn() {
        return signIn(() -> { });
    }

    /** signIn, with what the account already holds (made as on another device) added before the home screen starts. */
    protected HardeesHomeActivity signIn(Runnable accountHolds) {
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        // A person taps Login after the start's config call answered: the phone field's length limit comes from it.
        await("country settings", () -> PrefManager.getInstance().getCountryConfig());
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

        saveProfile(onboarding, phone, "jobs" + phone + "@mail.example");
        Intent home = nextStarted(HardeesHomeActivity.class.getSimpleName());
        accountHolds.run();
        assertEquals(HardeesHomeActivity.class.getName(), home.getComponent().getClassName());
        return (HardeesHomeActivity) start(home);
    }

    /** The profile form a new number reaches after its code: the name, the e-mail and number unless shown already, the terms ticked, "save". */
    protected static void saveProfile(HardeesOnBoardingActivity onboarding, String number, String email) {
        View form = awaitFragment(onboarding, R.id.fl_container, HardeesCreateProfileFragment.class).getView();
        type(form, R.id.et_name, "Jobs Tester");
        TextView mail = form.findViewById(R.id.et_email);
        if (mail.getText().length() == 0) mail.setText(email);
        TextView mobile = form.findViewById(R.id.et_mobile_number);
        if (mobile.getText().length() == 0) mobile.setText(number);
        check(form, R.id.checkbox_tmc);
        click(form, R.id.bt_save);
    }

    protected static void enterCode(View otpScreen, String code) {
        int[] fields = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < fields.length; i++) type(otpScreen, fields[i], code.substring(i, i + 1));
    }

    // ------------------------------------------------------------------ steps that several jobs start from

    /**
     * Back to home (system back) if another screen is on top, home's menu button, then the side menu's row with the label;
     * waits for the screen it opens.
     */
    protected static <F extends Fragment> F openFromSideMenu(HardeesHomeActivity home, int label, Class<F> screen) {
        HardeesHomeFragment homeScreen = backToHome(home);
        click(homeScreen.getView(), R.id.iv_menu);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = homeScreen.getView().findViewById(R.id.rv_side_menu);
        String text = home.getString(label);
        TextView row = await("side menu row " + text, () -> {
            tall(home.getWindow().getDecorView());
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.tv_side_menu_name);
                if (name != null && text.contentEquals(name.getText())) return name;
            }
            return null;
        });
        row.performClick();
        return awaitScreen(home, screen);
    }

    /** System back until the home screen is on top. */
    protected static HardeesHomeFragment backToHome(HardeesHomeActivity home) {
        await("home on top", () -> {
            if (shownIn(home, R.id.fl_full_menu_container) instanceof HardeesHomeFragment) return true;
            home.onBackPressed();
            return false;
        });
        return awaitScreen(home, HardeesHomeFragment.class);
    }

    /** Back to home, then home's cart button. */
    protected static com.sydevan.me.ui.home.menu.cart.CartFragment openCartFromHome(HardeesHomeActivity home) {
        click(backToHome(home).getView(), R.id.fb_cart);
        return awaitScreen(home, com.sydevan.me.ui.home.menu.cart.CartFragment.class);
    }

    /** "Track order" on the order's row of the order history (the side menu's "My orders"). */
    protected static void trackFromHistory(HardeesHomeActivity home, String orderRef) {
        OrderHistoryFragment history = openFromSideMenu(home, R.string.my_orders, OrderHistoryFragment.class);
        awaitText(history, orderRef);
        await("track order shown", () -> {
            View track = history.getView().findViewById(R.id.ll_track_order);
            return track.isShown() ? track : null;
        }).performClick();
    }

    /**
     * Pickup choice: the store number typed on the order-mode screen's pickup tab, "proceed"; the store is kept and
     * shown on home.
     */
    protected static void choosePickupStore(HardeesHomeActivity home, String storeNumber) {
        chooseStoreByNumber(home, openOrderModes(home), storeNumber);
    }

    /**
     * Home's location "Change", then "Pickup" on the screen it opens (the location screen; for a user with saved addresses,
     * their screen's tab): the order-mode screen.
     */
    protected static DeliveryPickupFragment openOrderModes(HardeesHomeActivity home) {
        click(backToHome(home).getView(), R.id.btn_change_location);
        Fragment chooser = await("location or saved addresses", () -> {
            Fragment top = shownIn(home, R.id.fl_full_menu_container);
            return top instanceof HardeesHomeFragment || top == null || top.getView() == null ? null : top;
        });
        if (chooser instanceof com.sydevan.me.hardees.ui.home.location.savedaddress.HardeesSavedAddressFragment) {
            tapText(chooser.getView().findViewById(R.id.tb_delivery_type), "Pickup");
        } else {
            assertTrue("location screen: " + chooser, chooser instanceof com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment);
            click(chooser.getView(), R.id.rb_pickup);
        }
        return awaitScreen(home, DeliveryPickupFragment.class);
    }

    /**
     * A store screen of the pickup layout (pickup, drive-thru, carhop, dine-in): the store number typed, "submit", then
     * "proceed". Opened from home's header, the screens return to home once the store is kept.
     */
    protected static void chooseStoreByNumber(HardeesHomeActivity home, Fragment storeScreen, String storeNumber) {
        matchStoreNumber(storeScreen, storeNumber).performClick();
        await("store " + storeNumber + " kept", () -> storeKept(Integer.parseInt(storeNumber)));
        awaitScreen(home, HardeesHomeFragment.class);
    }

    /** Whether the app keeps the store as the chosen one. */
    protected static boolean storeKept(int storeId) {
        com.torlevex.api.model.SavedAddress kept = PrefManager.getInstance().getSavedAddress();
        return kept != null && kept.getStore() != null && kept.getStore().getStoreId() == storeId;
    }

    /** The store number typed and submitted until it matches a store; returns the screen's "proceed" button. */
    protected static View matchStoreNumber(Fragment storeScreen, String storeNumber) {
        View screen = storeScreen.getView();
        TextView field = screen.findViewById(R.id.et_manual_store);
        View proceed = screen.findViewById(R.id.btn_pickup_proceed);
        KFCAutoCompleteView store = screen.findViewById(R.id.et_store_auto);
        // A person types once the screen's own list load (started 300 ms after it opens, behind its blocking progress, which
        // here stays up as the location lookup never answers) has answered: the screens share the list of the activity's view
        // model, so a list loaded before it (the pickup screen's) may already be shown, and this load answering after "proceed"
        // would reselect the city and drop the chosen store.
        t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel places = new androidx.lifecycle.ViewModelProvider(
                storeScreen.requireActivity()).get(t.tc.mtm.slky.cegcp.dialogs.AddressSelectionViewModel.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        await("store list loaded", () -> places.pickupLocationResult != null && places.pickupLocationResult.getValue() != null);
        // The typed number is matched against the pickup locations once they have loaded; until then submitting finds nothing.
        // A match fills the store field (the proceed button of the generated layout starts out enabled, so it tells nothing).
        AtomicInteger tries = new AtomicInteger();
        await("store " + storeNumber + " matched", () -> {
            if (store.getSelectedText().isEmpty() && tries.getAndIncrement() % 10 == 0) {
                if (field.isEnabled()) field.setText(storeNumber);
                screen.findViewById(R.id.tv_manual_submit).performClick();
            }
            return !store.getSelectedText().isEmpty() && proceed.isEnabled();
        });
        // ButterKnife's click debounce of the submit tap is lifted on the main looper's next turn.
        shadowOf(Looper.getMainLooper()).idle();
        return proceed;
    }

    /** A product from home: the product's row on home (best sellers, what's new) opens its screen, "add to cart". */
    protected static void addToCart(HardeesHomeActivity home, int productId, String name) {
        HardeesHomeFragment homeScreen = backToHome(home);
        await(name + "'s row on home", () -> {
            tall(home.getWindow().getDecorView());
            return productRow(homeScreen.getView(), name);
        }).performClick();
        ProductDetailFragment product = awaitScreen(home, ProductDetailFragment.class);
        awaitText(product, name);
        click(product.getView(), R.id.tv_add_to_cart);
        await("cart row for product " + productId, () -> {
            for (CartTable row : cartRows()) if (row.getProductId() == productId) return row;
            return null;
        });
    }

    /** The home list's shown row of the given view holder (the list laid out on a tall screen binds every row). */
    protected static View homeRow(HardeesHomeActivity home, HardeesHomeFragment homeScreen, Class<?> holder) {
        RecyclerView rows = homeScreen.getView().findViewById(R.id.rv_home);
        return await(holder.getSimpleName() + " row shown", () -> {
            tall(home.getWindow().getDecorView());
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (holder.isInstance(rows.getChildViewHolder(row)) && row.isShown() && row.getHeight() > 0) return row;
            }
            return null;
        });
    }

    /** The tappable row of a shown text that reads exactly the name (a product's title), or null. */
    private static View productRow(View root, String name) {
        View row = findTextWhere(root, view -> name.contentEquals(view.getText()));
        while (row != null && !row.hasOnClickListeners()) row = row.getParent() instanceof View ? (View) row.getParent() : null;
        return row;
    }

    /** The cart rows in the app's Room database (read off the main thread, as Room requires). */
    protected static List<CartTable> cartRows() {
        ExecutorService db = Executors.newSingleThreadExecutor();
        try {
            return db.submit(() -> DBManager.Holder.INSTANCE.getDatabase().getCartDao().getAll()).get();
        } catch (Exception e) {
            throw new AssertionError("cart table not readable", e);
        } finally {
            db.shutdown();
        }
    }

    /** An order from the start: one Classic Burger for pickup at store 11, from the cart on to the checkout screen. */
    protected com.sydevan.me.ui.home.menu.checkout.CheckOutFragment openCheckout() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, com.sydevan.me.hardees.ui.home.HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        return checkoutOfOneBurger(home);
    }

    /** Once an order mode and store are chosen: one Classic Burger added, the cart, then on to the checkout screen. */
    protected static com.sydevan.me.ui.home.menu.checkout.CheckOutFragment checkoutOfOneBurger(HardeesHomeActivity home) {
        addToCart(home, 101, "Classic Burger");
        com.sydevan.me.ui.home.menu.cart.CartFragment cart = openCartFromHome(home);
        awaitText(cart, "Classic Burger");
        return checkoutFromCart(home, cart);
    }

    /** The cart's "checkout" tapped until the checkout screen opens. */
    protected static com.sydevan.me.ui.home.menu.checkout.CheckOutFragment checkoutFromCart(HardeesHomeActivity home, Fragment cart) {
        AtomicInteger taps = new AtomicInteger();
        // A tap while the cart is still being validated only shows progress; a later one goes on.
        return await("checkout opened", () -> {
            Fragment top = shownIn(home, R.id.fl_full_menu_container);
            if (top instanceof com.sydevan.me.ui.home.menu.checkout.CheckOutFragment && top.getView() != null) {
                return (com.sydevan.me.ui.home.menu.checkout.CheckOutFragment) top;
            }
            if (cart.getView() != null && taps.getAndIncrement() % 10 == 0) click(cart.getView(), R.id.cl_view_cart);
            return null;
        });
    }

    /** Chooses the method on the checkout's payment sheet and confirms it (the pay button's first tap loads the methods, a later one opens it). */
    protected static void choosePayment(Fragment checkout, String method) {
        View sheet = paymentSheet(checkout, method);
        tapText(sheet, method);
        click(sheet, R.id.btn_payment);
    }

    /** Opens the checkout's payment sheet (as choosePayment does) once it shows the text; returns its window's view. */
    protected static View paymentSheet(Fragment checkout, String text) {
        View pay = checkout.getView().findViewById(R.id.tv_make_payment);
        AtomicInteger tries = new AtomicInteger();
        android.app.Dialog sheet = await("payment sheet with " + text, () -> {
            // A progress dialog shown and closed after the sheet opened is the latest dialog: look at every shown one.
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findText(tall(d.getWindow().getDecorView()), text) != null) return d;
            }
            if (tries.getAndIncrement() % 10 == 0) pay.performClick();
            return null;
        });
        return sheet.getWindow().getDecorView();
    }

    /** The last shown dialog that is showing and holds the view (another, such as a progress dialog, may be above it). */
    protected static android.app.Dialog shownDialogWith(int id) {
        return await("dialog with " + app().getResources().getResourceEntryName(id), () -> {
            List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) return shown.get(i);
            }
            return null;
        });
    }

    /** The signed-in user's saved cards at the backend. */
    protected static JsonArray savedCards() {
        return api("GET", "payment/saved-cards", null).getAsJsonArray("data");
    }

    /** A card order (pickup at store 11) with "save card" ticked, paid with the card on the gateway's page. */
    protected static void cardSavedWithOrder(String cardNo) {
        api("POST", "cart/validate", burgerCart(1, false));
        JsonObject order = new JsonObject();
        order.addProperty("paymentMethodId", 2);
        order.addProperty("makeDefaultPaymentMethod", true);
        String id = api("POST", "orders", order).getAsJsonObject("data").getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo")
                .get("_id").getAsString();
        try {
            HttpURLConnection page = (HttpURLConnection) new URL(backend().loyaltyUrl() + "pay/" + id + "?cardNo=" + cardNo
                    + "&expiryMonth=12&expiryYear=2030").openConnection();
            page.setInstanceFollowRedirects(false);
            assertEquals(302, page.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The signed-in user's active orders at the backend. */
    protected static JsonArray activeOrders() {
        return api("GET", "orders/history?status=1&startIndex=0&listSize=10", null).getAsJsonObject("data").getAsJsonArray("list");
    }

    /** Taps the shown text's nearest clickable view (list rows, sheet options). */
    protected static void tapText(View root, String text) {
        tall(root.getRootView());
        View v = findText(root, text);
        assertNotNull("\"" + text + "\" shown", v);
        while (v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        (v != null ? v : findText(root, text)).performClick();
    }

    /**
     * An order the signed-in user placed earlier (server side, as another device would have): two Classic Burgers paid in cash,
     * pickup at store 11 or delivered near it; scheduled for advanceTime when it is not 0. Returns the backend's order info.
     */
    protected static JsonObject earlierOrder(boolean delivery) {
        return earlierOrder(delivery, 0);
    }

    protected static JsonObject earlierOrder(boolean delivery, long advanceTime) {
        JsonObject cart = burgerCart(2, delivery);
        JsonObject order = new JsonObject();
        order.addProperty("paymentMethodId", 1);
        if (advanceTime != 0) order.addProperty("advanceTime", advanceTime);
        if (delivery) {
            JsonObject address = new JsonObject();
            address.addProperty("lat", 24.6950);
            address.addProperty("lng", 46.6880);
            address.addProperty("tag", "Home");
            address.addProperty("description", "Olaya, Riyadh");
            address.addProperty("addressSubType", "DELIVERY"); // as the app registers a delivery address
            String addressId = api("POST", "addresses", address).getAsJsonObject("data").get("addressId").getAsString();
            cart.addProperty("addressId", addressId);
            order.addProperty("addressId", addressId);
        }
        api("POST", "cart/validate", cart);
        return api("POST", "orders", order).getAsJsonObject("data").getAsJsonObject("orderPlaced").getAsJsonObject("orderInfo");
    }

    /** Home's location "Change", once home has fetched the account's addresses: the saved-addresses screen. */
    protected static HardeesSavedAddressFragment openSavedAddresses(HardeesHomeActivity home) {
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        await("home's answers in", () -> backend().quietMillis() > 1000);
        click(homeScreen.getView(), R.id.btn_change_location);
        return awaitScreen(home, HardeesSavedAddressFragment.class);
    }

    /** Home's location "Change", the saved address showing the text chosen: home comes back showing it. */
    protected static HardeesHomeFragment chooseSavedAddress(HardeesHomeActivity home, String text) {
        tapAddressRow(openSavedAddresses(home), text);
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        awaitText(homeScreen, text);
        return homeScreen;
    }

    /** The saved-addresses row showing the text tapped (its tap target: the generated layout puts the text beside it, not in it). */
    protected static void tapAddressRow(HardeesSavedAddressFragment list, String text) {
        ((View) awaitText(list, text).getParent()).findViewById(R.id.cl_address_container).performClick();
    }

    /** A delivery address the signed-in user saved earlier (server side, as on another device); returns its id. */
    protected static String savedAddress(String description) {
        JsonObject address = new JsonObject();
        address.addProperty("lat", 24.6950);
        address.addProperty("lng", 46.6880);
        address.addProperty("tag", "Home");
        address.addProperty("description", description);
        return api("POST", "addresses", address).getAsJsonObject("data").get("addressId").getAsString();
    }

    /** A cart (as cart/validate takes it) of qty Classic Burgers, pickup at store 11 or delivered from it. */
    protected static JsonObject burgerCart(int qty, boolean delivery) {
        JsonObject cart = new JsonObject();
        JsonArray items = new JsonArray();
        JsonObject burger = new JsonObject();
        burger.addProperty("id", 101);
        burger.addProperty("qty", qty);
        items.add(burger);
        cart.add("items", items);
        cart.addProperty("orderType", delivery ? "DELIVERY" : "PICKUP");
        cart.addProperty("storeId", 11);
        return cart;
    }

    /** The order's tracking document in the Firestore stand-in (collection "hrd_sa", as the backend writes it). */
    protected static DocumentSnapshot trackingDocument(String orderId) {
        return FirebaseFirestore.getInstance().collection("hrd_sa").document(orderId).get().getResult();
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

    /** The HTTP status the main backend answers a call made with the given token (e.g. 401 once a session has ended). */
    protected static int statusFor(String method, String path, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().mainUrl() + path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("Authorization", "Bearer " + token);
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(method + " " + path, e);
        }
    }

    /** The user joined the loyalty programme earlier (at the loyalty backend, with the number they signed in with). */
    protected static void joinLoyalty(String phoneNumber) {
        HttpURLConnection auth = loyaltyPost("auth-service/v1/auth", "{\"phnNo\":\"" + phoneNumber + "\",\"cCode\":\"966\"}", null);
        String token = auth.getHeaderField("accessToken");
        assertTrue("loyalty session", token != null && !token.isEmpty());
        HttpURLConnection join = loyaltyPost("member-service/v1/member/register", "{\"firstName\":\"Jobs\",\"lastName\":\"Tester\"}", token);
        try {
            assertEquals(200, join.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    protected static HttpURLConnection loyaltyPost(String path, String json, String token) {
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

    /** Signs the number in at the backend, as another device would, and answers the account profile it reaches. */
    protected static JsonObject signInAgain(String phoneNumber, String cCode) {
        JsonObject number = new JsonObject();
        number.addProperty("phnNo", phoneNumber);
        number.addProperty("cCode", cCode);
        JsonObject code = new JsonObject();
        code.addProperty("otpId", api("POST", "auth/otp", number).getAsJsonObject("data").get("otpId").getAsString());
        code.addProperty("otp", backend().lastOtpFor(cCode + phoneNumber));
        return api("POST", "auth/otp/verify", code).getAsJsonObject("data");
    }

    /**
     * On the location screen: the map (MapStandIn) dragged to a street in a delivery zone, "confirm location", the address form
     * filled and saved; answers the address the backend then holds.
     */
    protected static JsonObject saveAddressOnMap(HardeesHomeActivity home) {
        HardeesLocationFragment location = awaitScreen(home, HardeesLocationFragment.class);
        await("map shown", () -> location.map);
        MapStandIn.drag(new LatLng(24.6950, 46.6880));
        awaitText(location, "Olaya St");
        await("place served", () -> location.hasValidLocation);
        click(location.getView(), R.id.btn_confirm_location);
        View form = await("address form", () -> {
            androidx.fragment.app.Fragment sheet = location.getChildFragmentManager().findFragmentByTag(LocationAddressBottomSheet.class.getName());
            return sheet != null ? sheet.getView() : null;
        });
        click(form, R.id.ll_home);
        type(form, R.id.et_building_name, "Tower 7");
        type(form, R.id.et_flat_no, "12");
        type(form, R.id.et_floor_number, "3");
        type(form, R.id.et_street_area, "Olaya");
        View save = form.findViewById(R.id.btn_continue);
        await("address complete", save::isEnabled);
        // With no price config cached yet (a user who never picked a store), a tap only fetches and caches it; a later one saves.
        AtomicInteger taps = new AtomicInteger();
        return await("address at the backend", () -> {
            for (JsonElement a : api("GET", "addresses", null).getAsJsonArray("data")) {
                if (a.getAsJsonObject().has("bldgName")) return a.getAsJsonObject();
            }
            if (save.isAttachedToWindow() && taps.getAndIncrement() % 10 == 0) save.performClick();
            return null;
        });
    }

    /**
     * Google's Geocoding API, which a device reaches on the app's maps client, is the backend's maps/api/geocode route here
     * (that client has Google's host built in): the client the app's geocoding calls use is pointed at the backend.
     */
    protected static void geocoderAtBackend() throws ReflectiveOperationException {
        Field maps = ApiManager2.class.getDeclaredField("secondaryApiClient");
        maps.setAccessible(true);
        maps.set(ApiManager2.SingletonHolder.getInstance(), new Retrofit.Builder().baseUrl(backend().mainUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(ApiClient.class));
    }
}
