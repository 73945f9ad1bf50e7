package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.viewholders.HardeesBestSellerViewHolder;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.hardees.ui.home.location.savedaddress.HardeesSavedAddressFragment;
import com.sydevan.me.hardees.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.hardees.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationAddressBottomSheet;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import local.backend.LocalBackend;


/** Delivery side: the location screen, saved addresses chosen for delivery, and My Addresses. */
public class DeliveryJobs extends JobsBase {

    /**
     * Rule: Delivery chosen with no saved address opens the location screen; "confirm location" before a place is picked
     * on the map is refused with the app's message. (Finding a place needs the map, which never loads under Robolectric.)
     */
    @Test
    public void confirmWithoutLocationIsRefused() {
        HardeesHomeActivity home = signIn();
        chooseDelivery(home);
        HardeesLocationFragment location = awaitScreen(home, HardeesLocationFragment.class);
        click(location.getView(), R.id.btn_confirm_location);
        awaitText(location, "Please pick your location on the map");
        assertEquals(0, api("GET", "addresses", null).getAsJsonArray("data").size());
    }

    /**
     * For a user with a saved address, home's location "Change" lists the saved addresses; the one chosen becomes the
     * delivery address, and home comes back showing it with the feed of its store.
     */
    @Test
    public void savedAddressChosenForDelivery() {
        String[] id = new String[1];
        HardeesHomeActivity home = signIn(() -> id[0] = savedAddress("Tahlia Street, Riyadh"));
        HardeesHomeFragment homeScreen = chooseSavedAddress(home, "Tahlia Street");
        await("address kept", () -> addressKept(id[0]));
        homeRow(home, homeScreen, HardeesBestSellerViewHolder.class);
    }

    /** "Delete" on a row of the saved-addresses screen asks first; confirmed, the address leaves the backend and the list. */
    @Test
    public void savedAddressDeletedAfterConfirming() {
        HardeesHomeActivity home = signIn(() -> savedAddress("Tahlia Street, Riyadh"));
        HardeesSavedAddressFragment saved = openSavedAddresses(home);
        deleteRow(awaitText(saved, "Tahlia Street"));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull("asked to confirm", findText(tall(confirm.getWindow().getDecorView()), home.getString(R.string.are_you_sure_you_want_to_delete_this_address)));
        confirm.findViewById(R.id.btn_positive).performClick();
        await("address deleted at the backend", () -> api("GET", "addresses", null).getAsJsonArray("data").size() == 0);
        await("row gone", () -> findText(tall(saved.getView()), "Tahlia Street") == null);
    }

    /** My Addresses: the profile's address book lists the account's address; its menu's "Delete" deletes it at the backend. */
    @Test
    public void myAddressesListsAndDeletes() {
        HardeesHomeActivity home = signIn(() -> savedAddress("Tahlia Street, Riyadh"));
        awaitScreen(home, HardeesHomeFragment.class);
        click(openFromSideMenu(home, R.string.my_profile, HardeesProfileFragment.class).getView(), R.id.tv_addresses);
        HardeesMyAddressesFragment book = awaitScreen(home, HardeesMyAddressesFragment.class);
        deleteRow(awaitText(book, "Tahlia Street"));
        await("address deleted at the backend", () -> api("GET", "addresses", null).getAsJsonArray("data").size() == 0);
        await("row gone", () -> findText(tall(book.getView()), "Tahlia Street") == null);
    }

    /** Error path: deleting an address that another device already deleted is refused with the backend's message. */
    @Test
    public void deletingAnAddressGoneElsewhereIsRefused() {
        String[] id = new String[1];
        HardeesHomeActivity home = signIn(() -> id[0] = savedAddress("Tahlia Street, Riyadh"));
        awaitScreen(home, HardeesHomeFragment.class);
        click(openFromSideMenu(home, R.string.my_profile, HardeesProfileFragment.class).getView(), R.id.tv_addresses);
        HardeesMyAddressesFragment book = awaitScreen(home, HardeesMyAddressesFragment.class);
        TextView row = awaitText(book, "Tahlia Street");
        api("DELETE", "addresses/" + id[0], null);
        deleteRow(row);
        await("refusal shown", () -> "Address not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull("row kept", findText(tall(book.getView()), "Tahlia Street"));
    }

    /**
     * Delivery with no saved address, the map (MapStandIn) dragged to a street in a delivery zone, "confirm location",
     * the address form filled and saved: the backend keeps the address at that point and the app delivers to it (home shows it).
     */
    @Test
    @Config(shadows = MapStandIn.MapFragment.class)
    public void deliveryAddressSavedOnMap() throws ReflectiveOperationException {
        HardeesHomeActivity home = signIn();
        geocoderAtBackend();
        chooseDelivery(home);
        JsonObject stored = saveAddressOnMap(home);
        assertEquals(24.6950, stored.get("lat").getAsDouble(), 1e-6);
        assertEquals(46.6880, stored.get("lng").getAsDouble(), 1e-6);
        assertEquals("Tower 7", stored.get("bldgName").getAsString());
        assertEquals("one address made", 1, api("GET", "addresses", null).getAsJsonArray("data").size());
        await("address kept", () -> addressKept(stored.get("addressId").getAsString()));
        awaitText(awaitScreen(home, HardeesHomeFragment.class), "Tower 7");
    }

    /**
     * A user with a saved address adds another from home's location "Change": the saved list's "add address", the map,
     * the form saved; home comes back showing the new address, with the feed of its store.
     */
    @Test
    @Config(shadows = MapStandIn.MapFragment.class)
    public void newAddressAddedFromHome() throws ReflectiveOperationException {
        HardeesHomeActivity home = signIn(() -> savedAddress("Tahlia Street, Riyadh"));
        geocoderAtBackend();
        HardeesSavedAddressFragment saved = openSavedAddresses(home);
        awaitText(saved, "Tahlia Street");
        click(saved.getView(), R.id.tv_add_address_label);
        JsonObject stored = saveAddressOnMap(home);
        await("address kept", () -> addressKept(stored.get("addressId").getAsString()));
        HardeesHomeFragment homeScreen = awaitScreen(home, HardeesHomeFragment.class);
        awaitText(homeScreen, "Tower 7");
        homeRow(home, homeScreen, HardeesBestSellerViewHolder.class);
    }

    /**
     * A country whose address form offers building, villa and compound: on the map's form "Compound" is chosen, its name
     * and the street typed and saved; the backend keeps the address with the compound's name.
     */
    @Test
    @Config(shadows = MapStandIn.MapFragment.class)
    public void compoundAddressSavedWithItsName() throws ReflectiveOperationException {
        Field data = LocalBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonObject sa = ((JsonObject) data.get(backend())).getAsJsonObject("config").getAsJsonArray("contrySpecificValidation").get(0).getAsJsonObject();
        try {
            synchronized (backend()) {
                sa.add("buildingVillaAddressType", JsonParser.parseString(
                        "{\"addressSubType\": [{\"buildingAddress\": {\"isVisible\": true}, \"villaAddress\": {\"isVisible\": true}}]}"));
            }
            HardeesHomeActivity home = signIn();
            geocoderAtBackend();
            chooseDelivery(home);
            HardeesLocationFragment location = awaitScreen(home, HardeesLocationFragment.class);
            await("map shown", () -> location.map);
            MapStandIn.drag(new LatLng(24.6950, 46.6880));
            await("place served", () -> location.hasValidLocation);
            click(location.getView(), R.id.btn_confirm_location);
            View form = await("address form", () -> {
                Fragment sheet = location.getChildFragmentManager().findFragmentByTag(LocationAddressBottomSheet.class.getName());
                return sheet != null ? sheet.getView() : null;
            });
            assertEquals(View.VISIBLE, form.findViewById(R.id.buildingAndVillaRadioGroup).getVisibility());
            click(form, R.id.compoundRadio);
            type(form, R.id.et_compound_name, "Palm Compound");
            type(form, R.id.et_street_area, "Olaya");
            View save = form.findViewById(R.id.btn_continue);
            await("address complete", save::isEnabled);
            // As in saveAddressOnMap: a first tap may only fetch the price config; a later one saves.
            AtomicInteger taps = new AtomicInteger();
            JsonObject stored = await("address at the backend", () -> {
                JsonArray kept = api("GET", "addresses", null).getAsJsonArray("data");
                if (kept.size() > 0) return kept.get(0).getAsJsonObject();
                if (save.isAttachedToWindow() && taps.getAndIncrement() % 10 == 0) save.performClick();
                return null;
            });
            assertEquals("Palm Compound", stored.get("villaName").getAsString());
        } finally {
            synchronized (backend()) {
                sa.remove("buildingVillaAddressType");
            }
        }
    }

    /** "Delete" in the menu of an address row. */
    private static void deleteRow(TextView row) {
        ((View) row.getParent()).findViewById(R.id.iv_more).performClick();
        click(shadowOf(app()).getLatestPopupWindow().getContentView(), R.id.tv_address_delete);
    }

    /** Whether the app keeps the address as the delivery address. */
    private static boolean addressKept(String addressId) {
        com.torlevex.api.model.SavedAddress kept = PrefManager.getInstance().getSavedAddress();
        return kept != null && kept.getAddress() != null && addressId.equals(kept.getAddress().getEntityId());
    }

    /** The order-mode screen's tab "Delivery". */
    private static void chooseDelivery(HardeesHomeActivity home) {
        awaitScreen(home, HardeesHomeFragment.class);
        tapText(openOrderModes(home).getView().findViewById(R.id.tb_delivery_type), "Delivery");
    }

}
