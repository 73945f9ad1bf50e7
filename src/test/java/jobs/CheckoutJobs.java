package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.location.savedaddress.HardeesSavedAddressFragment;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.webview.WebviewActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

/** Checkout beyond cash: the hosted card page, the backend refusing an order, new prices; a guest signing in from the checkout. */
public class CheckoutJobs extends JobsBase {

    /** A new card is paid on the gateway's page: the order waits at the backend and the app opens that page on it. */
    @Test
    public void cardOrderOpensTheHostedPaymentPage() {
        CheckOutFragment checkout = openCheckout();
        choosePayment(checkout, "Card");
        laterOnLightningPay();

        Intent page = nextStarted("hosted card page");
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        JsonArray active = activeOrders();
        assertEquals(1, active.size());
        JsonObject order = active.get(0).getAsJsonObject();
        assertEquals("Card", order.getAsJsonObject("payment").get("name").getAsString());
        assertTrue(page.getStringExtra("noonpayUrl"), page.getStringExtra("noonpayUrl").endsWith("pay/" + order.get("_id").getAsString()));
    }

    /**
     * Saved card: a card order with "save card" ticked is paid on the gateway's page; the next checkout offers that card,
     * and the order paid with it goes straight on (no payment page): the backend's order carries the card's token.
     */
    @Test
    public void savedCardPaysTheNextOrder() throws Exception {
        CheckOutFragment checkout = openCheckout();
        HardeesHomeActivity home = (HardeesHomeActivity) checkout.requireActivity();
        Intent pageIntent = newCardWithSaveTicked(checkout);
        Activity page = start(pageIntent);
        WebView web = await("payment page loaded", () -> findWebView(page.getWindow().getDecorView()));

        // The user types the card on the gateway's form and sends it (the browser's part: a WebView loads nothing here);
        // the gateway answers with its redirect, which the web view then starts to load.
        HttpURLConnection form = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()
                + "?cardNo=4111111111111111&expiryMonth=12&expiryYear=2030").openConnection();
        form.setInstanceFollowRedirects(false);
        assertEquals(302, form.getResponseCode());
        shadowOf(web).getWebViewClient().onPageStarted(web, form.getHeaderField("Location"), null);
        assertTrue("payment page closed", page.isFinishing());
        shadowOf(home).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        awaitScreen(home, com.sydevan.me.ui.orderstatus.OrderStatusFragment.class);

        JsonArray cards = api("GET", "payment/saved-cards", null).getAsJsonArray("data");
        assertEquals(1, cards.size());
        // The next order: back home from the new order's status page (a new home, which fetches the address list and so drops the
        // chosen store, to be found again by location, which never answers here): the store chosen again, the burger, checkout.
        choosePickupStore(home, "11");
        CheckOutFragment next = checkoutOfOneBurger(home);
        View offered = paymentSheet(next, "1111");
        click(offered, R.id.iv_card);
        await("saved card chosen", () -> ((android.widget.CompoundButton) tall(offered).findViewById(R.id.rb_card)).isChecked());
        click(offered, R.id.btn_payment);

        JsonObject order = await("order paid with the saved card", () -> {
            for (com.google.gson.JsonElement e : activeOrders()) {
                JsonObject o = e.getAsJsonObject();
                if (o.getAsJsonObject("payment").has("paymentMethodSubscriptionSource")) return o;
            }
            return null;
        });
        assertEquals(cards.get(0).getAsJsonObject().get("token").getAsString(),
                order.getAsJsonObject("payment").get("paymentMethodSubscriptionSource").getAsString());
        assertEquals("already paid: no payment page", 400,
                statusFor("GET", "payment/noonpay/" + order.get("_id").getAsString() + "/retry", PrefManager.getInstance().getAccessToken()));
    }

    /** Saved card, error path: the card page is left ("cancel transaction", OK): the order is cancelled, no card is saved. */
    @Test
    public void leftCardPageSavesNoCard() {
        CheckOutFragment checkout = openCheckout();
        Intent pageIntent = newCardWithSaveTicked(checkout);
        Activity page = start(pageIntent);
        String orderId = activeOrders().get(0).getAsJsonObject().get("_id").getAsString();
        page.onBackPressed();
        click(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btn_explore_menu);
        assertTrue("payment page closed", page.isFinishing());
        shadowOf(checkout.requireActivity()).receiveResult(pageIntent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        await("order cancelled", () -> "CANCELED".equals(api("GET", "orders/" + orderId, null).getAsJsonObject("data").get("status").getAsString()));
        assertEquals(0, api("GET", "payment/saved-cards", null).getAsJsonArray("data").size());
    }

    /** A new card chosen on the payment sheet with "save card" ticked, then pay: the hosted card page the app starts. */
    private static Intent newCardWithSaveTicked(CheckOutFragment checkout) {
        View sheet = paymentSheet(checkout, "Card");
        tapText(sheet, "Card");
        check(sheet, R.id.cb_save_payment);
        click(sheet, R.id.btn_payment);
        laterOnLightningPay();
        Intent page = nextStarted("hosted card page");
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    /** A new card chosen: the Lightning Pay pop-up it brings answered "maybe later"; the order goes on to the card page. */
    private static void laterOnLightningPay() {
        click(shownDialogWith(R.id.btn_later).getWindow().getDecorView(), R.id.btn_later);
    }

    /**
     * Lightning Pay: the terms under a saved card open the FAQ; that card, with its Lightning Pay on, pays an order under
     * the country's maximum in one tap: after the countdown the backend charges the card (the order's payment document says so)
     * and the order's status shows, paid with that card.
     */
    @Test
    public void lightningPayCardPaysAfterTheCountdown() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        cardSavedWithOrder("4111111111111111");
        String token = savedCards().get(0).getAsJsonObject().get("token").getAsString();
        JsonObject lightningOn = new JsonObject(); // as the profile's switch turns it on (ProfileJobs)
        lightningOn.addProperty("token", token);
        lightningOn.addProperty("enableLightningPay", 1);
        api("POST", "payment/saved-cards", lightningOn);
        choosePickupStore(home, "11");
        CheckOutFragment checkout = checkoutOfOneBurger(home);

        click(paymentSheet(checkout, "1111"), R.id.tv_card_pay_terms);
        click(awaitScreen(home, FAQCategoriesFragment.class).getView(), R.id.iv_back);
        View offered = paymentSheet(checkout, "1111");
        click(offered, R.id.iv_card);
        await("saved card chosen", () -> ((android.widget.CompoundButton) tall(offered).findViewById(R.id.rb_card)).isChecked());
        click(offered, R.id.btn_payment);
        // The countdown sheet shows at once (checked before the main looper moves the clock on, as the countdown does).
        android.app.Dialog countdown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("countdown shown", countdown.isShowing() && countdown.findViewById(R.id.tv_timer) != null);
        assertEquals("no order while the countdown runs", 1, activeOrders().size());

        awaitScreen(home, OrderStatusFragment.class);
        JsonObject payment = await("order paid with the card", () -> {
            for (com.google.gson.JsonElement e : activeOrders()) {
                JsonObject p = e.getAsJsonObject().getAsJsonObject("payment");
                if (p.has("paymentMethodSubscriptionSource")) return p;
            }
            return null;
        });
        assertEquals(token, payment.get("paymentMethodSubscriptionSource").getAsString());
        assertTrue("paid in one click", payment.get("singleClickCheckout").getAsBoolean());
    }

    /**
     * Google Pay: the backend offers it; choosing it starts checkout at once (the backend's pre-check, then the Google Pay
     * sheet). The Google Pay stand-in answers unpaid: no order is placed, the checkout stays with no error shown.
     */
    @Test
    public void unpaidGooglePayPlacesNoOrder() {
        CheckOutFragment checkout = openCheckout();
        choosePayment(checkout, "Google Pay");
        await("Google Pay asked", () -> !checkout.isProgressShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(0, api("GET", "orders/first-order", null).getAsJsonObject("data").get("ordersCount").getAsInt());
        assertTrue("still on checkout", shownIn(checkout.requireActivity(), R.id.fl_full_menu_container) == checkout);
        android.app.Dialog last = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("no message dialog shown", last == null || !last.isShowing());
    }

    /** Future order: "future" opens the time picker on the store's slots; the order placed carries the chosen slot. */
    @Test
    public void futureOrderCarriesTheChosenSlot() {
        CheckOutFragment checkout = openCheckout();
        JsonArray slots = api("GET", "orders/slots", null).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("slots");
        int pick = Math.min(1, slots.size() - 1); // the second slot; late in the store's day the first day has only one
        String slot = slots.get(pick).getAsJsonObject().get("value").getAsString();
        click(checkout.getView(), R.id.tv_future);
        com.sydevan.me.ui.bottomsheets.FutureOrderSelectionBottomSheet picker = await("time picker", () ->
                (com.sydevan.me.ui.bottomsheets.FutureOrderSelectionBottomSheet) checkout.getChildFragmentManager()
                        .findFragmentByTag(com.sydevan.me.ui.bottomsheets.FutureOrderSelectionBottomSheet.class.getName()));
        // The slots row scrolls sideways, one slot a screen wide: the slot is scrolled to, then tapped.
        View chosen = await("slot shown", () -> {
            androidx.recyclerview.widget.RecyclerView rv = picker.getView() == null ? null : picker.getView().findViewById(R.id.rv_slots);
            if (rv == null || rv.getAdapter() == null || rv.getAdapter().getItemCount() <= pick) return null;
            rv.scrollToPosition(pick);
            tall(picker.getDialog().getWindow().getDecorView());
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(pick);
            return row == null ? null : row.itemView;
        });
        click(chosen, R.id.cv_container);
        click(picker.getView(), R.id.tv_future_order_proceed);
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);

        JsonObject order = await("order placed", () -> activeOrders().size() == 1 ? activeOrders().get(0).getAsJsonObject() : null);
        long expected = java.time.LocalDateTime.parse(slot, java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
                .atZone(java.time.ZoneId.of("Asia/Riyadh")).toInstant().toEpochMilli();
        assertEquals(expected, order.get("advanceTime").getAsLong());
    }

    /** Go-green and instructions: the go-green option ticked and the instructions typed on the checkout go with the order. */
    @Test
    public void goGreenAndInstructionsGoWithTheOrder() {
        CheckOutFragment checkout = openCheckout();
        View screen = checkout.getView();
        awaitText(checkout, "No cutlery");
        tapText(screen, "No cutlery");
        type(screen, R.id.et_instruction, "Extra napkins please");
        click(screen, R.id.tv_instructions_done);
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);

        JsonObject order = await("order placed", () -> activeOrders().size() == 1 ? activeOrders().get(0).getAsJsonObject() : null);
        assertTrue(order.toString(), order.get("dlvryInstr").getAsString().contains("No cutlery"));
        assertTrue(order.toString(), order.get("foodInstr").getAsString().contains("Extra napkins please"));
    }

    /** Error path: the backend refuses the order (the cart was emptied elsewhere); the checkout shows its reason, no order. */
    @Test
    public void refusedOrderShowsTheBackendsReason() {
        CheckOutFragment checkout = openCheckout();
        JsonObject emptied = new JsonObject();
        emptied.add("items", new JsonArray());
        emptied.addProperty("orderType", "PICKUP");
        emptied.addProperty("storeId", 11);
        api("POST", "cart/validate", emptied);
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);

        awaitText(checkout.requireActivity(), "Your cart is empty");
        assertEquals(0, api("GET", "orders/first-order", null).getAsJsonObject("data").get("ordersCount").getAsInt());
        assertTrue("still on checkout", shownIn(checkout.requireActivity(), R.id.fl_full_menu_container) instanceof CheckOutFragment);
    }

    /**
     * Error path: the burger goes off sale once the checkout is open; paying places no order, the checkout offers
     * "review cart", which returns to the one cart screen below the checkout.
     */
    @Test
    public void offSaleAtPaymentReviewsTheCartBelow() {
        try {
            CheckOutFragment checkout = openCheckout();
            HardeesHomeActivity home = (HardeesHomeActivity) checkout.requireActivity();
            choosePayment(checkout, "Cash");
            backend().setProductAvailable(101, false);
            click(checkout.getView(), R.id.cl_make_payment_fast);

            android.app.Dialog review = await("review cart dialog",
                    () -> checkout.reviewCartDialog != null && checkout.reviewCartDialog.isShowing() ? checkout.reviewCartDialog : null);
            assertEquals(0, api("GET", "orders/first-order", null).getAsJsonObject("data").get("ordersCount").getAsInt());
            click(review.getWindow().getDecorView(), R.id.btn_positive);

            awaitScreen(home, CartFragment.class);
            java.util.List<androidx.fragment.app.Fragment> screens = home.getSupportFragmentManager().getFragments();
            assertEquals("one cart screen", 1, screens.stream().filter(CartFragment.class::isInstance).count());
            assertEquals("checkout closed", 0, screens.stream().filter(CheckOutFragment.class::isInstance).count());
        } finally {
            backend().setProductAvailable(101, true);
        }
    }

    /**
     * Error path: the backend's prices get a new price config while the checkout is open; back on the cart and on to
     * the checkout again, the checkout goes through the change (its "price config changed" event) and the order is placed.
     */
    @Test
    public void newPriceConfigAtCheckoutStillPlacesTheOrder() {
        try {
            CheckOutFragment checkout = openCheckout();
            HardeesHomeActivity home = (HardeesHomeActivity) checkout.requireActivity();
            await("checkout validated", () -> backend().quietMillis() > 1500);
            backend().setPriceConfig("pc-2");
            home.onBackPressed();
            checkout = checkoutFromCart(home, awaitScreen(home, CartFragment.class));
            choosePayment(checkout, "Cash");
            click(checkout.getView(), R.id.cl_make_payment_fast);
            await("order placed", () -> activeOrders().size() == 1);
        } finally {
            backend().setPriceConfig("pc-1");
        }
    }

    /**
     * From the checkout: a guest's profile there with a number another account holds is answered "already registered";
     * "proceed" on its dialog sends that number a code with the country's calling code, and the code signs the guest in to
     * that account.
     */
    @Test
    public void guestProfileWithTakenNumberSignsInToItsAccount() {
        String number = "566600020";
        String holder = signInAgain(number, "966").get("_id").getAsString();
        Activity splash = startLauncher();
        awaitFragment(splash, R.id.fl_container, SplashVideoFragment.class);
        click(splash, R.id.tv_skip_login);
        HardeesHomeActivity home = follow(HardeesHomeActivity.class);
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        addToCart(home, 101, "Classic Burger");
        CartFragment cart = openCartFromHome(home);
        awaitText(cart, "Classic Burger");
        AtomicInteger taps = new AtomicInteger();
        Intent form = await("profile form started", () -> {
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next == null && taps.getAndIncrement() % 10 == 0) click(cart.getView(), R.id.cl_view_cart);
            return next;
        });
        HardeesOnBoardingActivity onboarding = (HardeesOnBoardingActivity) start(form);
        saveProfile(onboarding, number, "guest" + number + "@mail.example");
        click(shownDialogWith(R.id.btn_proceed).getWindow().getDecorView(), R.id.btn_proceed);

        OTPVerificationFragment otp = awaitFragment(onboarding, R.id.fl_container, OTPVerificationFragment.class);
        enterCode(otp.getView(), backend().lastOtpFor("966" + number));
        click(otp.getView(), R.id.bt_verify);
        await("signed in to the number's account",
                () -> holder.equals(api("GET", "user/profile", null).getAsJsonArray("data").get(0).getAsJsonObject().get("_id").getAsString()));
    }

    /**
     * Delivery: a saved delivery address chosen through home's Change (home shows it), a burger from home, a cash order:
     * the checkout shows the address and the data's delivery fee, and the backend's order is a delivery order to that address.
     */
    @Test
    public void cashOrderDeliveredToTheChosenAddress() {
        String[] id = new String[1];
        HardeesHomeActivity home = signIn(() -> id[0] = savedAddress("Tower 9, Olaya Street, Riyadh")); // store 11's zone
        chooseSavedAddress(home, "Tower 9");
        CheckOutFragment checkout = checkoutOfOneBurger(home);
        awaitText(checkout, "Tower 9, Olaya Street, Riyadh");
        TextView fee = awaitText(checkout, "Delivery fee");
        assertEquals("SAR 7", ((TextView) ((View) fee.getParent()).findViewById(R.id.tv_item_amount)).getText().toString());
        assertEquals("VAT 3.75 SAR", ((TextView) checkout.getView().findViewById(R.id.tv_vat_info)).getText().toString());
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);

        awaitScreen(home, OrderStatusFragment.class);
        JsonObject order = activeOrders().get(0).getAsJsonObject();
        assertEquals("DELIVERY", order.get("orderType").getAsString());
        assertEquals(id[0], order.getAsJsonObject("address").get("addressId").getAsString());
    }

    /** At checkout: the address's Edit, the other saved address chosen from the list: the checkout shows it and the order goes there. */
    @Test
    public void addressChangedAtCheckoutTakesTheOrder() {
        String[] id = new String[1];
        HardeesHomeActivity home = signIn(() -> { savedAddress("Tower 9, Olaya Street, Riyadh"); id[0] = savedAddress("Villa 4, Tahlia Street, Riyadh"); });
        chooseSavedAddress(home, "Tower 9");
        CheckOutFragment checkout = checkoutOfOneBurger(home);
        awaitText(checkout, "Tower 9, Olaya Street, Riyadh");
        click(checkout.getView(), R.id.tv_edit);
        tapAddressRow(awaitScreen(home, HardeesSavedAddressFragment.class), "Villa 4");
        awaitText(awaitScreen(home, CheckOutFragment.class), "Villa 4, Tahlia Street, Riyadh");
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);

        awaitScreen(home, OrderStatusFragment.class);
        assertEquals(id[0], activeOrders().get(0).getAsJsonObject().getAsJsonObject("address").get("addressId").getAsString());
    }

    /** At checkout: the address's Change, a new address saved on the map: the checkout shows it and the order goes there. */
    @Test
    @Config(shadows = MapStandIn.MapFragment.class)
    public void newAddressSavedAtCheckoutTakesTheOrder() throws ReflectiveOperationException {
        HardeesHomeActivity home = signIn(() -> savedAddress("Tower 9, Olaya Street, Riyadh"));
        geocoderAtBackend();
        chooseSavedAddress(home, "Tower 9");
        click(checkoutOfOneBurger(home).getView(), R.id.tv_change);
        JsonObject stored = saveAddressOnMap(home);
        CheckOutFragment checkout = awaitScreen(home, CheckOutFragment.class);
        awaitText(checkout, "Olaya St, Riyadh"); // the new address's description, as the map gave it
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);

        awaitScreen(home, OrderStatusFragment.class);
        assertEquals(stored.get("addressId").getAsString(), activeOrders().get(0).getAsJsonObject().getAsJsonObject("address").get("addressId").getAsString());
    }

    /**
     * At checkout after a saved address was opened for editing and left unsaved (its menu's Edit, back): the
     * checkout's Change and a new address saved on the map still reach the backend, and the checkout shows the new address.
     */
    @Test
    @Config(shadows = MapStandIn.MapFragment.class)
    public void newAddressSavedAtCheckoutAfterAnEditLeft() throws ReflectiveOperationException {
        HardeesHomeActivity home = signIn(() -> savedAddress("Tower 9, Olaya Street, Riyadh"));
        geocoderAtBackend();
        TextView row = awaitText(openSavedAddresses(home), "Tower 9");
        ((View) row.getParent()).findViewById(R.id.iv_more).performClick();
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.tv_address_edit);
        awaitScreen(home, com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment.class);
        backToHome(home);
        chooseSavedAddress(home, "Tower 9");
        click(checkoutOfOneBurger(home).getView(), R.id.tv_change);
        saveAddressOnMap(home);
        awaitText(awaitScreen(home, CheckOutFragment.class), "Olaya St, Riyadh");
    }
}
