package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import t.tc.mtm.slky.cegcp.dialogs.ProductDetailFragment;

/** Jobs 4-9: home feed, order mode (pickup store), menu product, offers, cart, checkout with cash. */
public class ShopJobs extends JobsBase {

    /** Once an order mode is chosen (a pickup store), the home screen lists the widgets the backend serves. */
    @Test
    public void homeShowsBackendWidgets() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        awaitText(awaitScreen(home, HardeesHomeFragment.class), "Explore the menu");
        // The widgets' images go through the cached loader: checked against their stored ETag at the image host.
        await("home image checked", () -> backend().lastHeaders("HEAD /images/"));
    }

    /** A pickup store chosen by its number becomes the user's pickup address at the backend. */
    @Test
    public void pickupStoreChosenByNumber() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        JsonObject pickup = null;
        for (JsonElement a : api("GET", "addresses", null).getAsJsonArray("data")) {
            if ("PICKUP".equals(a.getAsJsonObject().get("addressType").getAsString())) pickup = a.getAsJsonObject();
        }
        assertNotNull("pickup address stored at the backend", pickup);
        assertEquals(11, pickup.get("storeId").getAsInt());
    }

    /** A menu product added on its screen is a cart row, and the cart the backend prices holds it. */
    @Test
    public void productAddedToCartIsPricedByBackend() {
        HardeesHomeActivity home = signIn();
        CartFragment cart = cartOfOneBurger(home);
        JsonArray items = await("cart validated at the backend", () -> {
            JsonArray list = api("GET", "cart/sync", null).getAsJsonObject("data").getAsJsonArray("items");
            return list.size() > 0 ? list : null;
        });
        assertEquals(101, items.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(18.0, items.get(0).getAsJsonObject().get("price").getAsDouble(), 0.001);
        // A new user's cart has no server cart id yet: fetching the cart's details still answers, no error is shown.
        assertNotEquals(home.getString(R.string.txt_no_internet), ShadowToast.getTextOfLatestToast());
        // The validated row shows its customization line from the backend: the product's description.
        awaitText(awaitScreen(home, CartFragment.class), "Beef patty, cheese, lettuce, tomato");
        // Once priced, the cart sits still: its validation's answer does not start the next one.
        int validations = backend().cartValidations;
        long until = System.currentTimeMillis() + 2_000;
        await("two seconds on the cart", () -> System.currentTimeMillis() > until);
        assertTrue("cart validated again and again", backend().cartValidations - validations <= 1);
        // The row went with the product's price, so the backend found no price change: checkout is open.
        assertTrue("checkout disabled", cart.getView().findViewById(R.id.cl_view_cart).isEnabled());
    }

    /** A country whose go-green (cutlery/ketchup) row is on: the cart's row shows the country's heading and description. */
    @Test
    public void cartGoGreenRowShowsTheCountrysText() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        addToCart(home, 101, "Classic Burger");
        com.sydevan.me.data.preference.PrefManager prefs = com.sydevan.me.data.preference.PrefManager.getInstance();
        java.util.List<com.torlevex.api.model.config.CountrySpecificValidation> countries = prefs.getCountryValidations();
        for (com.torlevex.api.model.config.CountrySpecificValidation country : countries) {
            country.setGoGreenConfig(new com.google.gson.Gson().fromJson("{\"GO_GREEN_WIDGET_ENABLE\": 1, "
                    + "\"GO_GREEN_HEADING\": {\"En\": \"Skip the extras\", \"Ar\": \"x\"}, "
                    + "\"GO_GREEN_DESCRIPTION\": {\"En\": \"Cutlery and ketchup only if you ask\", \"Ar\": \"y\"}}",
                    com.torlevex.api.model.config.GoGreenConfig.class));
        }
        prefs.applyValidations(countries);
        CartFragment cart = openCartFromHome(home);
        awaitText(cart, "Skip the extras");
        awaitText(cart, "Cutlery and ketchup only if you ask");
    }

    /** The cart's Edit lists the cart's lines; a line's stepper and its delete icon change the cart. */
    @Test
    public void cartLineChangedOnEditScreen() {
        HardeesHomeActivity home = signIn();
        EditCartFragment edit = editScreenWithBurger(home);
        secondBurger(edit);
        click((View) awaitText(edit, "Classic Burger").getParent(), R.id.iv_delete);
        shownDialogWith(com.pelrolia.sdk.R.id.btn_confirm).findViewById(com.pelrolia.sdk.R.id.btn_confirm).performClick();
        await("cart emptied", () -> cartRows().isEmpty() ? true : null);
        // With no line left the screen closes.
        awaitScreen(home, CartFragment.class);
    }

    /** A line's tap on the cart's Edit opens that line's product screen, to change it there. */
    @Test
    public void cartLineOpensItsProductOnEditScreen() {
        HardeesHomeActivity home = signIn();
        ((View) awaitText(editScreenWithBurger(home), "Classic Burger").getParent()).performClick();
        awaitText(awaitScreen(home, ProductDetailFragment.class), "Classic Burger");
    }

    private EditCartFragment editScreenWithBurger(HardeesHomeActivity home) {
        cartOfOneBurger(home);
        // The cart keeps its Edit hidden in every state: the screen is started as the Edit's tap starts it.
        home.onEditCartClicked();
        return awaitScreen(home, EditCartFragment.class);
    }

    /**
     * The side menu's "Explore menu" pages list the backend's products of their category; a burger's add on its row
     * puts it in the cart and turns into a stepper that changes its quantity; a meal's row opens its screen.
     */
    @Test
    public void menuPagesListAndAddTheirProducts() {
        HardeesHomeActivity home = signIn();
        MenuFragment menu = menuOfStore11(home);
        awaitText(menu, "Classic Burger");
        awaitText(menu, "Chicken Burger");
        View add = menuRow(menu, "Double Beef Burger").findViewById(R.id.tv_add_to_cart);
        click(add, R.id.tv_title);
        await("a burger in the cart", () -> cartRows().size() == 1 && cartRows().get(0).getProductId() == 102 ? true : null);
        assertTrue("stepper shown", add.findViewById(R.id.iv_add_quantity).isShown());
        // The row takes no tap within 1.5 s of its last (AddToCartView): the user taps "+" again until the count shows 2.
        TextView count = add.findViewById(R.id.tv_quantity);
        await("count of 2", () -> {
            if ("1".contentEquals(count.getText())) click(add, R.id.iv_add_quantity);
            return "2".contentEquals(count.getText());
        });
        await("two burgers in the cart", () -> cartRows().get(0).getSortIndex() == 2 ? true : null);
        menuPage(menu, "Meals");
        awaitText(menu, "Classic Burger Meal");
        awaitText(menu, "Chicken Burger Meal");
        click(menuRow(menu, "Build Your Meal"), R.id.iv_item_image);
        awaitText(awaitScreen(home, ProductDetailFragment.class), "Build Your Meal");
    }

    /** The side menu's "Explore menu" with the pickup store 11 chosen on home. */
    private static MenuFragment menuOfStore11(HardeesHomeActivity home) {
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        return openFromSideMenu(home, R.string.explore_menu, MenuFragment.class);
    }

    /** The menu's tab tapped, once the tabs are built. */
    private static void menuPage(MenuFragment menu, String tab) {
        View tabs = menu.getView().findViewById(R.id.tb);
        await("the menu's tabs", () -> findText(tabs, tab)); // built once the categories have loaded
        tapText(tabs, tab);
    }

    /** The menu list's row that shows the product's name. */
    private static View menuRow(MenuFragment menu, String name) {
        View row = awaitText(menu, name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /**
     * The Sides & Drinks page lists its products at the backend's list prices; a new user's My favorites page
     * (favourite products, which no screen lets a user mark) shows its empty state, whose Explore goes back to the first page.
     */
    @Test
    public void sidesPricedAndFavouritesPageEmpty() {
        HardeesHomeActivity home = signIn();
        MenuFragment menu = menuOfStore11(home);
        menuPage(menu, "Sides & Drinks");
        TextView price = menuRow(menu, "Onion Rings").findViewById(R.id.tv_latest_price);
        assertEquals("the list price", "8 SAR", price.getText().toString());
        menuPage(menu, "My favorites");
        View page = await("favourites page", () -> {
            Fragment f = menu.getChildFragmentManager().findFragmentByTag("f100");
            return f != null && f.isResumed() ? f.getView() : null;
        });
        await("empty state", () -> page.findViewById(R.id.rv_items).getVisibility() == View.GONE ? true : null);
        assertTrue(page.findViewById(R.id.cl_empty_error_container).isShown());
        click(page, R.id.tv_explore);
        await("Burgers page", () -> menu.currentCategoryId() == 1 ? true : null);
    }

    /** A meal's drink chosen on its customization screen goes with the cart row; the backend prices the choice. */
    @Test
    public void customizedMealCarriesItsChoice() {
        HardeesHomeActivity home = signIn();
        // The meal is on no home row: its row on the menu's Meals page opens it.
        MenuFragment menu = menuOfStore11(home);
        menuPage(menu, "Meals");
        click(menuRow(menu, "Build Your Meal"), R.id.iv_item_image);
        ProductDetailFragment meal = awaitScreen(home, ProductDetailFragment.class);
        // The drink's row (its radio button and picture) is the control a person taps.
        TextView drink = awaitText(meal, "Orange Juice");
        assertEquals("Orange Juice 2 SAR", drink.getText().toString());
        ((View) drink.getParent()).performClick();
        awaitText(meal, "27");
        click(meal.getView(), R.id.tv_add_to_cart);
        await("cart row of the meal", () -> cartRows().isEmpty() ? null : true);
        openCartFromHome(home);
        JsonObject meal203 = await("meal priced at the backend", () -> {
            JsonArray list = api("GET", "cart/sync", null).getAsJsonObject("data").getAsJsonArray("items");
            return list.size() > 0 ? list.get(0).getAsJsonObject() : null;
        });
        assertEquals(203, meal203.get("id").getAsInt());
        assertTrue("chosen drink sent", meal203.getAsJsonObject("bundle").getAsJsonObject("1").has("904"));
        assertEquals(27.0, meal203.get("price").getAsDouble(), 0.001);
    }

    /** The offers screen lists the backend's coupons. */
    @Test
    public void offersListBackendCoupons() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        awaitText(openFromSideMenu(home, R.string.offers_menu, DealsAndOffersFragment.class), "SAVE10");
    }

    /** The offers screen's view built again over the same screen (detached and attached): each coupon is listed once. */
    @Test
    public void offersListedOnceWhenViewRebuilt() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        DealsAndOffersFragment offers = openFromSideMenu(home, R.string.offers_menu, DealsAndOffersFragment.class);
        awaitText(offers, "SAVE10");
        int listed = offers.dealsAdapter.getItemCount();
        offers.getParentFragmentManager().beginTransaction().detach(offers).commitNow();
        offers.getParentFragmentManager().beginTransaction().attach(offers).commitNow();
        awaitText(offers, "SAVE10");
        await("the deals answered", () -> backend().quietMillis() > 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(listed, offers.dealsAdapter.getItemCount());
    }

    /** Error path: a code the backend does not know is refused on the offers screen. */
    @Test
    public void unknownCouponIsRefused() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        DealsAndOffersFragment offers = openFromSideMenu(home, R.string.offers_menu, DealsAndOffersFragment.class);
        // Apply validates the cart rows the screen has loaded (applyTypedCoupon): a tap before they are in meets no list.
        await("the offers screen's cart rows loaded", () -> offers.cartItems);
        type(offers.getView(), R.id.et_coupon_code, "NOPE10");
        click(offers.getView(), R.id.tv_apply);
        awaitText(offers, home.getString(R.string.coupon_not_valid));
    }

    /** Rule: a cart under the pickup minimum (10) does not go on to checkout, and no order reaches the backend. */
    @Test
    public void cartUnderMinimumStaysInCart() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        addToCart(home, 301, "Fries");
        CartFragment cart = openCartFromHome(home);
        awaitText(cart, "Fries");
        AtomicInteger taps = new AtomicInteger();
        // The minimum-order message names the missing amount in the country's currency (a loading dialog does not); the cart's
        // revalidation may show a loading dialog over it, so every shown dialog is looked at.
        Dialog minimum = await("minimum order dialog", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findText(tall(d.getWindow().getDecorView()), "SAR") != null) return d;
            }
            if (taps.getAndIncrement() % 10 == 0) cart.getView().findViewById(R.id.cl_view_cart).performClick();
            return null;
        });
        assertTrue(minimum.isShowing());
        assertTrue("still on the cart", shownIn(home, R.id.fl_full_menu_container) instanceof CartFragment);
        assertEquals(0, api("GET", "orders/first-order", null).getAsJsonObject("data").get("ordersCount").getAsInt());
    }

    /** The cart's "add instructions" opens the editor; an instruction typed there goes with the order. */
    @Test
    public void cartInstructionGoesWithTheOrder() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        addToCart(home, 101, "Classic Burger");
        CartFragment cart = openCartFromHome(home);
        View add = await("add instructions", () -> {
            tall(home.getWindow().getDecorView());
            View v = cart.getView().findViewById(R.id.tv_add_instructions);
            return v != null && v.isShown() ? v : null;
        });
        add.performClick();
        // The field shows before the list rebinds the row for editing; Done shows with that rebind.
        View done = await("instruction editor", () -> {
            tall(home.getWindow().getDecorView());
            View v = cart.getView().findViewById(R.id.tv_instructions_done);
            return v != null && v.isShown() ? v : null;
        });
        View row = (View) done.getParent();
        while (row.findViewById(R.id.et_instruction) == null) row = (View) row.getParent();
        ((TextView) row.findViewById(R.id.et_instruction)).setText("No onions");
        done.performClick();
        CheckOutFragment checkout = checkoutFromCart(home, cart);
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);
        awaitScreen(home, OrderStatusFragment.class);
        assertTrue(activeOrders().get(0).getAsJsonObject().get("foodInstr").getAsString().contains("No onions"));
    }

    /** Cart, checkout, cash: the backend receives the order and the status screen opens on it. */
    @Test
    public void cashCheckoutPlacesTheOrder() {
        CheckOutFragment checkout = openCheckout();
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);

        awaitScreen((HardeesHomeActivity) checkout.requireActivity(), OrderStatusFragment.class);
        JsonArray active = activeOrders();
        assertEquals(1, active.size());
        JsonObject order = active.get(0).getAsJsonObject();
        assertEquals("Cash", order.getAsJsonObject("payment").get("name").getAsString());
        assertEquals(11, order.getAsJsonObject("store").get("storeId").getAsInt());
        assertTrue("tracking document written", trackingDocument(order.get("_id").getAsString()).exists());
    }

    /**
     * The data's SAVE10 (10% over 30) applied from its row on the cart's offers list: the cart shows the discount,
     * and a cash order carries the coupon to the backend, which keeps it on the order and prices it (36 - 3.60 + VAT).
     */
    @Test
    public void couponFromOffersListDiscountsTheOrder() {
        HardeesHomeActivity home = signIn();
        CartFragment cart = cartOfTwoBurgers(home);
        DealsAndOffersFragment offers = openCartOffers(home, cart);
        click(offerRow(offers, "SAVE10"), R.id.tv_offer_apply);
        awaitText(awaitScreen(home, CartFragment.class), "- 3.60 SAR");
        awaitText(cart, "Offer SAVE10 applied, you saved 3.60 SAR");
        CheckOutFragment checkout = checkoutFromCart(home, cart);
        awaitText(checkout, "- SAR 3.60");
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);
        awaitScreen(home, OrderStatusFragment.class);
        JsonObject order = activeOrders().get(0).getAsJsonObject();
        assertEquals("SAVE10", order.getAsJsonObject("promo").get("couponCode").getAsString());
        assertEquals(37.26, order.get("amount").getAsDouble(), 0.001);
    }

    /** One Classic Burger (18) is under SAVE10's minimum of 30: its row asks for the 12 SAR missing and its Apply is off. */
    @Test
    public void couponBelowMinimumShowsTheMissingAmount() {
        HardeesHomeActivity home = signIn();
        DealsAndOffersFragment offers = openCartOffers(home, cartOfOneBurger(home));
        assertFalse(offerRow(offers, "woth 12 SAR").findViewById(R.id.tv_offer_apply).isEnabled());
    }

    /** A code typed on the cart's offers screen applies to the cart; the cart's Delete takes it off again. */
    @Test
    public void typedCouponAppliesAndIsDeleted() {
        HardeesHomeActivity home = signIn();
        CartFragment cart = cartOfTwoBurgers(home);
        DealsAndOffersFragment offers = openCartOffers(home, cart);
        type(offers.getView(), R.id.et_coupon_code, "save10");
        click(offers.getView(), R.id.tv_apply);
        awaitText(awaitScreen(home, CartFragment.class), "- 3.60 SAR");
        click(cart.getView(), R.id.tv_delete_coupon);
        awaitText(cart, "41.40 SAR");
        // A row the list replaced stays in the view tree until its change animation ends.
        await("cart rows settled", () -> cart.getView().<RecyclerView>findViewById(R.id.rv_cart).isAnimating() ? null : true);
        assertNull(findText(cart.getView(), "- 3.60 SAR"));
        await("coupon off the backend's cart", () ->
                api("GET", "cart/sync", null).getAsJsonObject("data").get("couponApplied").getAsInt() == 0 ? true : null);
    }

    /** Pickup at store 11, a Classic Burger stepped to two in the cart (36, over SAVE10's minimum of 30). */
    private static CartFragment cartOfTwoBurgers(HardeesHomeActivity home) {
        CartFragment cart = cartOfOneBurger(home);
        secondBurger(cart);
        awaitText(cart, "36.00 SAR");
        return cart;
    }

    /**
     * The Classic Burger row's "+" on the cart or its Edit screen: two burgers in the cart, and the step's own validation
     * answered (it writes back the rows it was asked for, README), so that the test's next tap meets the settled cart.
     */
    private static void secondBurger(Fragment screen) {
        // The row's stepper keeps only the last quantity of 300 ms: a rebind by the cart's late answer would drop the step.
        await("the cart's answers in", () -> backend().quietMillis() > 1000);
        int validations = backend().cartValidations;
        click((View) awaitText(screen, "Classic Burger").getParent(), R.id.iv_add_quantity);
        await("two burgers in the cart", () -> cartRows().get(0).getSortIndex() == 2 ? true : null);
        // The step's request may leave after the row is written: its answer is waited for, not only a quiet backend.
        await("the step's answers in", () -> backend().cartValidations > validations && backend().quietMillis() > 1000);
    }

    /** Pickup at store 11, one Classic Burger (18) in the cart. */
    private static CartFragment cartOfOneBurger(HardeesHomeActivity home) {
        awaitScreen(home, HardeesHomeFragment.class);
        choosePickupStore(home, "11");
        addToCart(home, 101, "Classic Burger");
        return openCartFromHome(home);
    }

    /** The row of the offers list that shows the text (the view holding its Apply). */
    private static View offerRow(DealsAndOffersFragment offers, String text) {
        View row = awaitText(offers, text);
        while (row.findViewById(R.id.tv_offer_apply) == null) row = (View) row.getParent();
        return row;
    }

    /** The cart's "Apply coupon" row: the offers screen with its code field, listing the backend's coupons. */
    private static DealsAndOffersFragment openCartOffers(HardeesHomeActivity home, CartFragment cart) {
        awaitText(cart, home.getString(R.string.apply_coupon));
        tapText(cart.getView(), home.getString(R.string.apply_coupon));
        DealsAndOffersFragment offers = awaitScreen(home, DealsAndOffersFragment.class);
        awaitText(offers, "SAVE10");
        return offers;
    }

    /** A cart emptied on its Edit screen, then a product added again: home shows its cart button again. */
    @Test
    public void cartButtonBackAfterCartEmptied() {
        HardeesHomeActivity home = signIn();
        EditCartFragment edit = editScreenWithBurger(home);
        // The cart's late answer writes its rows back: the delete is tapped once it is in, as in secondBurger.
        await("the cart's answers in", () -> backend().quietMillis() > 1000);
        click((View) awaitText(edit, "Classic Burger").getParent(), R.id.iv_delete);
        shownDialogWith(com.pelrolia.sdk.R.id.btn_confirm).findViewById(com.pelrolia.sdk.R.id.btn_confirm).performClick();
        await("cart emptied", () -> cartRows().isEmpty() ? true : null);
        await("home's cart button hidden", () -> backToHome(home).getView().findViewById(R.id.fb_cart).isShown() ? null : true);
        addToCart(home, 101, "Classic Burger");
        await("home's cart button shown", () -> backToHome(home).getView().findViewById(R.id.fb_cart).isShown() ? true : null);
    }
}
