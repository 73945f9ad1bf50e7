package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.address.Store;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.torlevex.qr.ui.QRCodeReaderView;

import org.junit.Test;
import t.tc.mtm.slky.cegcp.dialogs.OrderModeDialog2;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/** The store-based order modes besides pickup: drive-thru, carhop and dine-in. */
public class ModeJobs extends JobsBase {

    /**
     * Drive-thru: the mode's tab on the order-mode screen, a store by its number (the app keeps it, the backend
     * stores it); an order paid in cash then reaches the backend as a drive-thru order at that store.
     */
    @Test
    public void driveThruOrderCarriesItsMode() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        chooseStoreByNumber(home, openMode(home, "Drive-thru", DriveThruFragment.class), "11");
        homeHeaderShows(home, R.string.drive_through_home, "OLAYA STREET");
        assertEquals(11, storeAddress("DRIVETHRU").get("storeId").getAsInt());
        SavedAddress kept = PrefManager.getInstance().getSavedAddress();
        assertEquals(5, kept.getDeliveryType());
        assertEquals(11, kept.getStore().getStoreId());
        CheckOutFragment checkout = checkoutOfOneBurger(home);
        choosePayment(checkout, "Cash");
        click(checkout.getView(), R.id.cl_make_payment_fast);
        awaitScreen(home, OrderStatusFragment.class);
        JsonObject order = activeOrders().get(0).getAsJsonObject();
        assertEquals("DRIVETHRU", order.get("orderType").getAsString());
        assertEquals(11, order.getAsJsonObject("store").get("storeId").getAsInt());
    }

    /** Carhop: a store that serves cars, by its number, with the bay or car the order is brought to. */
    @Test
    public void carhopStoreChosenWithBay() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        CarhopFragment carhop = openMode(home, "Carhop", CarhopFragment.class);
        type(carhop.getView(), R.id.tv_delivery_instructions, "Bay 4");
        chooseStoreByNumber(home, carhop, "12");
        homeHeaderShows(home, R.string.carhop, "KING FAHD ROAD");
        JsonObject address = storeAddress("PICKUP");
        assertEquals(12, address.get("storeId").getAsInt());
        assertEquals("CARHOP", address.get("addressSubType").getAsString());
        Store kept = PrefManager.getInstance().getSavedAddress().getStore();
        assertEquals("CARHOP", kept.getAddressSubType());
        assertEquals("Bay 4", kept.getDeliveryInstructions());
    }

    /** Rule: carhop needs the bay or car: "proceed" without it shows the app's message and keeps the user on the screen. */
    @Test
    public void carhopWithoutBayIsRefused() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        CarhopFragment carhop = openMode(home, "Carhop", CarhopFragment.class);
        matchStoreNumber(carhop, "12").performClick();
        TextInputLayout bay = carhop.getView().findViewById(R.id.til_delivery_instructions);
        await("bay asked for", () -> bay.getError() != null ? bay.getError() : null);
        assertEquals("Please enter your car or bay number", bay.getError().toString());
        assertTrue(shownIn(home, R.id.fl_full_menu_container) instanceof CarhopFragment);
        assertNull(findAddress("PICKUP"));
    }

    /** Dine-in by store: the store by its number and the table; the app keeps the table with the dine-in store. */
    @Test
    public void dineInStoreChosenWithTable() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        DineInFragment dineIn = openMode(home, "Dine-in", DineInFragment.class);
        type(dineIn.getView(), R.id.tv_delivery_instructions, "7");
        chooseStoreByNumber(home, dineIn, "11");
        homeHeaderShows(home, R.string.dine_in, "OLAYA STREET");
        assertEquals(11, storeAddress("DINEIN").get("storeId").getAsInt());
        SavedAddress kept = PrefManager.getInstance().getSavedAddress();
        assertEquals(4, kept.getDeliveryType());
        assertEquals(11, kept.getStore().getStoreId());
        assertEquals(Long.valueOf(7), kept.getStore().getDineInTableNo());
    }

    /** Dine-in by QR: the table's code read on the dine-in screen; home's sheet shows the table, then the store is kept. */
    @Test
    public void dineInTableByQrCode() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        scan(openMode(home, "Dine-in", DineInFragment.class), "sampleapp://pickupHome?storeId=QR-11&type=DineIn&countryId=SA&extraDetails=7");
        Dialog sheet = await("table sheet", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.et_carhop) != null ? d : null;
        });
        assertEquals("7", ((TextView) sheet.findViewById(R.id.et_carhop)).getText().toString());
        sheet.findViewById(R.id.btn_proceed).performClick();
        assertEquals(11, await("dine-in address", () -> findAddress("DINEIN")).get("storeId").getAsInt());
        SavedAddress kept = await("dine-in store kept", () -> {
            SavedAddress a = PrefManager.getInstance().getSavedAddress();
            // The mode is kept before the table's number is.
            return a != null && a.getDeliveryType() == 4 && a.getStore() != null && a.getStore().getDineInTableNo() != null ? a : null;
        });
        assertEquals(Long.valueOf(7), kept.getStore().getDineInTableNo());
        homeHeaderShows(home, R.string.dine_in, "OLAYA STREET");
    }

    /** Drive-thru by QR: the store's code read on the drive-thru screen; the app keeps that store for drive-thru. */
    @Test
    public void driveThruStoreByQrCode() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        scan(openMode(home, "Drive-thru", DriveThruFragment.class), "sampleapp://pickupHome?storeId=QR-11&type=driveThru&countryId=SA");
        assertEquals(11, await("drive-thru address", () -> findAddress("DRIVETHRU")).get("storeId").getAsInt());
        SavedAddress kept = await("drive-thru store kept", () -> {
            SavedAddress a = PrefManager.getInstance().getSavedAddress();
            return a != null && a.getDeliveryType() == 5 ? a : null;
        });
        assertEquals(11, kept.getStore().getStoreId());
    }

    /** Rule: a code that names no store is refused with the backend's message, and no dine-in store is kept. */
    @Test
    public void unknownQrCodeIsRefused() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        scan(openMode(home, "Dine-in", DineInFragment.class), "sampleapp://pickupHome?storeId=QR-99&type=DineIn&countryId=SA&extraDetails=7");
        await("refusal shown", () -> "This QR code does not belong to a store".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(findAddress("DINEIN"));
    }

    /** Rule: a store whose services lack drive-thru is refused when its number is typed: no store is chosen or stored. */
    @Test
    public void driveThruRefusesStoreWithoutTheService() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        View screen = openMode(home, "Drive-thru", DriveThruFragment.class).getView();
        // The panel of the scanner keeps the app's message (hidden while the store list is shown).
        TextView panel = (TextView) ((ViewGroup) screen.findViewById(R.id.qr_code_view)).getChildAt(0);
        AtomicInteger tries = new AtomicInteger();
        await("store 12 refused", () -> {
            if (tries.getAndIncrement() % 10 == 0) {
                type(screen, R.id.et_manual_store, "12");
                click(screen, R.id.tv_manual_submit);
            }
            return panel.getText().toString().startsWith(home.getString(R.string.order_mode_not_available));
        });
        assertEquals("", ((KFCAutoCompleteView) screen.findViewById(R.id.et_store_auto)).getSelectedText());
        assertTrue(shownIn(home, R.id.fl_full_menu_container) instanceof DriveThruFragment);
        assertNull(findAddress("DRIVETHRU"));
    }

    /** Rule: a city whose stores have no drive-thru offers the modes they do have (Jeddah: pickup, dine-in); one picked opens. */
    @Test
    public void cityWithoutDriveThruOffersItsModes() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        DriveThruFragment driveThru = openMode(home, "Drive-thru", DriveThruFragment.class);
        KFCAutoCompleteView city = driveThru.getView().findViewById(R.id.et_city_auto);
        AtomicInteger tries = new AtomicInteger();
        // The city is chosen as its list row does, once the cities have loaded.
        OrderModeDialog2 offer = await("order modes offered", () -> {
            for (androidx.fragment.app.Fragment f : driveThru.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderModeDialog2 && f.getView() != null) return (OrderModeDialog2) f;
            }
            if (tries.getAndIncrement() % 10 == 0) city.selectByLocationId(2);
            return null;
        });
        View list = tall(offer.requireDialog().getWindow().getDecorView());
        assertNotNull(findText(list, "Pickup"));
        assertNull(findText(list, "Carhop"));
        // The row's tap target (itemLayout) is a sibling of its name in the generated row layout.
        click((View) findText(list, "Dine-in").getParent(), R.id.itemLayout);
        click(list, R.id.btnSubmit);
        awaitScreen(home, DineInFragment.class);
    }

    // ------------------------------------------------------------------ steps

    /** Back home, its location header: the order mode's label and the store's name. */
    private static void homeHeaderShows(HardeesHomeActivity home, int modeLabel, String storeName) {
        HardeesHomeFragment homeScreen = backToHome(home);
        awaitText(homeScreen, home.getString(modeLabel).toUpperCase());
        awaitText(homeScreen, storeName);
    }

    /** The scanner of the screen opened, and the camera reading the code. */
    private static void scan(androidx.fragment.app.Fragment screen, String code) {
        click(screen.getView(), R.id.tv_scan_qr);
        QRCodeReaderView camera = screen.getView().findViewById(R.id.qr_code_view);
        assertTrue("scanner open", camera.isScanning());
        camera.onScanResult(code);
    }

    /** The order-mode screen (home's location header), then the mode's tab. */
    private static <F extends androidx.fragment.app.Fragment> F openMode(HardeesHomeActivity home, String tab, Class<F> screen) {
        tapText(openOrderModes(home).getView().findViewById(R.id.tb_delivery_type), tab);
        return awaitScreen(home, screen);
    }

    /** The user's address of the order type at the backend. */
    private static JsonObject storeAddress(String addressType) {
        JsonObject found = findAddress(addressType);
        assertNotNull(addressType + " address stored at the backend", found);
        return found;
    }

    private static JsonObject findAddress(String addressType) {
        for (JsonElement a : api("GET", "addresses", null).getAsJsonArray("data")) {
            if (addressType.equals(a.getAsJsonObject().get("addressType").getAsString())) return a.getAsJsonObject();
        }
        return null;
    }

    /** Carhop by QR: a carhop store's code read on the carhop screen; home's sheet shows the code's bay, then the store is kept. */
    @Test
    public void carhopStoreByQrCode() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        CarhopFragment carhop = openMode(home, "Carhop", CarhopFragment.class);
        assertTrue("scan offered", carhop.getView().findViewById(R.id.tv_scan_qr).isShown());
        scan(carhop, "sampleapp://pickupHome?storeId=QR-12&type=carhop&countryId=SA&extraDetails=Bay%204");
        Dialog sheet = await("bay sheet", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.et_carhop) != null ? d : null;
        });
        assertEquals("Bay 4", ((TextView) sheet.findViewById(R.id.et_carhop)).getText().toString());
        sheet.findViewById(R.id.btn_proceed).performClick();
        homeHeaderShows(home, R.string.carhop, "KING FAHD ROAD");
        JsonObject address = await("carhop address", () -> findAddress("PICKUP"));
        assertEquals(12, address.get("storeId").getAsInt());
        assertEquals("CARHOP", address.get("addressSubType").getAsString());
        Store kept = await("carhop store kept", () -> {
            SavedAddress a = PrefManager.getInstance().getSavedAddress();
            return a != null && a.getStore() != null && "CARHOP".equals(a.getStore().getAddressSubType()) ? a.getStore() : null;
        });
        assertEquals(12, kept.getStoreId());
        assertEquals("Bay 4", kept.getDeliveryInstructions());
    }
}
