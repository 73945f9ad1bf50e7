package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qtr.hardeesburger.fastfood.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.HardeesLocationPermissionFragment;
import com.sydevan.me.mapbasedstoreselection.ui.MapStoreSelectionFragment;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import t.tc.mtm.slky.cegcp.dialogs.OrderModeChangeDialog;
import t.tc.mtm.slky.cegcp.dialogs.PlaceSuggestionAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The pickup store chosen on the map, and the location-permission screen the home host shows first. */
public class MapJobs extends JobsBase {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Map: pickup screen, "view on map", a city from the city search, a store card, proceed; the app keeps that store. */
    @Test
    public void pickupStoreChosenOnMapByCity() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        MapStoreSelectionFragment map = openStoreMap(home);
        View screen = map.getView();
        pickCity(map, "Riyadh");
        awaitText(map, "King Fahd Road");
        // The store card's click target is its "container" view.
        click((View) findText(screen.findViewById(R.id.rv_stores), "King Fahd Road").getParent(), R.id.container);
        View proceed = screen.findViewById(R.id.btn_proceed);
        await("proceed enabled", proceed::isEnabled);
        // With no price config of the store cached yet, a tap only fetches and caches it (fetchMenuPriceConfig reads the cached
        // one before it fetches, and goes on only with one); the next tap goes on. Opened from home's header, the screens stay
        // open once the store is kept: the user goes back home.
        AtomicInteger taps = new AtomicInteger();
        await("store 12 kept", () -> {
            if (storeKept(12)) return true;
            if (taps.getAndIncrement() % 10 == 0) proceed.performClick();
            return false;
        });
        assertEquals(12, storeAddress("PICKUP").get("storeId").getAsInt());
        awaitText(backToHome(home), "KING FAHD ROAD");
    }

    /** Map, a search with no result: a typed name that is no served city offers no city, and proceed stays off. */
    @Test
    public void unknownCityOffersNoStore() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        MapStoreSelectionFragment map = openStoreMap(home);
        AutoCompleteTextView field = openCitySearch(map);
        field.setText("Dammam");
        await("no city offered", () -> field.getAdapter().getCount() == 0);
        TextView proceed = map.getView().findViewById(R.id.btn_proceed);
        assertFalse(proceed.isEnabled());
        assertEquals(home.getString(R.string.store_temp_unavailable_btn), proceed.getText().toString());
    }

    /** Map without location: "locate me" on the map, refused for good, explains why and "OK" asks again. */
    @Test
    public void mapLocateMeRefusedAsksAgain() {
        shadowOf(app()).denyPermissions(LOCATION);
        HardeesHomeActivity home = signIn();
        click(awaitScreen(home, HardeesLocationPermissionFragment.class).getView(), R.id.btn_no_thanks);
        awaitScreen(home, HardeesHomeFragment.class);
        MapStoreSelectionFragment map = openStoreMap(home);
        click(map.getView(), R.id.iv_current_loc);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull("the map asked for location", request);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A progress dialog of the map's store lookup may open after it, so every shown dialog is looked at.
        Dialog why = await("location explained", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && findText(tall(d.getWindow().getDecorView()), home.getString(R.string.location_permission_header)) != null) return d;
            }
            return null;
        });
        click(why.getWindow().getDecorView(), R.id.btn_positive);
        assertTrue("asked again", shadowOf(home).getLastRequestedPermission() != request);
    }

    /**
     * Map: the landmark search emptied (as the search reports it) resets the city and landmark labels and locates the
     * user again to centre the map (without location access: the map asks for it).
     */
    @Test
    public void clearedLandmarkSearchResetsAndLocatesAgain() {
        shadowOf(app()).denyPermissions(LOCATION);
        HardeesHomeActivity home = signIn();
        click(awaitScreen(home, HardeesLocationPermissionFragment.class).getView(), R.id.btn_no_thanks);
        awaitScreen(home, HardeesHomeFragment.class);
        MapStoreSelectionFragment map = openStoreMap(home);
        pickCity(map, "Riyadh");
        TextView city = map.getView().findViewById(R.id.txtSelectCity);
        assertEquals("Riyadh", city.getText().toString());
        ShadowActivity.PermissionsRequest before = shadowOf(home).getLastRequestedPermission();
        // Nothing in the app hands the search an empty query (the landmark field searches from 3 characters): its report is made here.
        map.onSearchCleared();
        assertEquals(home.getString(R.string.select_city), city.getText().toString());
        assertEquals(home.getString(R.string.search_landmark), ((TextView) map.getView().findViewById(R.id.txtSearchLandmark)).getText().toString());
        assertTrue("location asked for", shadowOf(home).getLastRequestedPermission() != null && shadowOf(home).getLastRequestedPermission() != before);
    }

    /** Location screen: with no location permission the home host first shows it; "locate me", allowed, goes home. */
    @Test
    public void locationAllowedGoesHome() {
        shadowOf(app()).denyPermissions(LOCATION);
        HardeesHomeActivity home = signIn();
        HardeesLocationPermissionFragment ask = awaitScreen(home, HardeesLocationPermissionFragment.class);
        click(ask.getView(), R.id.btn_locate_me);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertNotNull("the app asked for location", request);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        shadowOf(app()).grantPermissions(LOCATION);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        awaitScreen(home, HardeesHomeFragment.class);
        assertTrue("the screen is not shown again", PrefManager.getInstance().isScreenLocationPermissionOpened());
    }

    /** Location screen: "no thanks" asks for nothing and goes home; the screen is not shown again. */
    @Test
    public void locationSkippedGoesHome() {
        shadowOf(app()).denyPermissions(LOCATION);
        HardeesHomeActivity home = signIn();
        HardeesLocationPermissionFragment ask = awaitScreen(home, HardeesLocationPermissionFragment.class);
        click(ask.getView(), R.id.btn_no_thanks);
        awaitScreen(home, HardeesHomeFragment.class);
        assertNull("nothing asked", shadowOf(home).getLastRequestedPermission());
        assertTrue("the screen is not shown again", PrefManager.getInstance().isScreenLocationPermissionOpened());
    }

    /** Location screen: a refused request still goes home (the app goes on without location). */
    @Test
    public void locationDeniedGoesHome() {
        shadowOf(app()).denyPermissions(LOCATION);
        HardeesHomeActivity home = signIn();
        HardeesLocationPermissionFragment ask = awaitScreen(home, HardeesLocationPermissionFragment.class);
        click(ask.getView(), R.id.btn_locate_me);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        awaitScreen(home, HardeesHomeFragment.class);
    }

    // ------------------------------------------------------------------ steps

    /** The pickup screen's "view on map" and the map screen it opens, once its store list has loaded. */
    private static MapStoreSelectionFragment openStoreMap(HardeesHomeActivity home) {
        DeliveryPickupFragment pickup = openOrderModes(home);
        View open = pickup.getView().findViewById(R.id.mapViewContainer);
        assertTrue("the map entry is shown", open.isShown());
        open.performClick();
        return MapStoreSelectionFragment.class.cast(await("map screen", () -> {
            androidx.fragment.app.Fragment f = pickup.getChildFragmentManager().findFragmentById(R.id.frame_storemap_container);
            return f instanceof MapStoreSelectionFragment && f.getView() != null ? f : null;
        }));
    }

    /** "Select city": the city field, once it offers the cities of the loaded pickup list. */
    private static AutoCompleteTextView openCitySearch(MapStoreSelectionFragment map) {
        View screen = map.getView();
        AutoCompleteTextView field = screen.findViewById(R.id.edtSearchCity);
        await("cities offered", () -> {
            click(screen, R.id.txtSelectCity);
            return field.getAdapter() != null && field.getAdapter().getCount() > 0;
        });
        return field;
    }

    /** The city's row of the suggestions under the city field. */
    private static void pickCity(MapStoreSelectionFragment map, String city) {
        AutoCompleteTextView field = openCitySearch(map);
        int row = 0;
        while (row < field.getAdapter().getCount() && !city.equals(field.getAdapter().getItem(row))) row++;
        assertTrue(city + " offered", row < field.getAdapter().getCount());
        assertTrue("the city list is shown", field.isPopupShowing());
        ListPopupWindow popup = shadowOf(app()).getLatestListPopupWindow();
        View rows = popup.getListView(); // the rows exist once the list is laid out
        rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1000, 2000);
        popup.performItemClick(row);
        assertEquals(city, field.getText().toString());
    }

    /** The user's stored address of a type at the backend. */
    private static JsonObject storeAddress(String type) {
        for (JsonElement a : api("GET", "addresses", null).getAsJsonArray("data")) {
            if (type.equals(a.getAsJsonObject().get("addressType").getAsString())) return a.getAsJsonObject();
        }
        throw new AssertionError("no " + type + " address at the backend");
    }

    /**
     * Map, landmark search: the letters typed in the landmark field offer the places that hold them (a geocoding
     * service at the backend); the tapped place labels the search and the stores of its city are listed, nearest first.
     */
    @Test
    @Config(shadows = GeocoderStandIn.class)
    public void landmarkSearchListsStoresNearIt() {
        // Which stores are listed depends on which are open (the nearest radius holding an open store): the near store is
        // closed and the far one open all day, whatever the time of the run.
        String[] hours11 = backend().setStoreHours(11, "00:00", "00:00");
        String[] hours12 = backend().setStoreHours(12, "00:00", "24:00");
        try {
            HardeesHomeActivity home = signIn();
            awaitScreen(home, HardeesHomeFragment.class);
            MapStoreSelectionFragment map = openStoreMap(home);
            View screen = map.getView();
            click(screen, R.id.txtSearchLandmark);
            AutoCompleteTextView field = screen.findViewById(R.id.edtSearchLandmark);
            for (char letter : "King".toCharArray()) field.append(String.valueOf(letter));
            ListAdapter offered = await("places offered", () -> field.getAdapter() instanceof PlaceSuggestionAdapter ? field.getAdapter() : null);
            assertEquals(2, offered.getCount());
            assertEquals("Kingdom Centre", ((AutocompletePrediction) offered.getItem(0)).getPrimaryText(null).toString());
            assertEquals("King Fahd Rd", ((AutocompletePrediction) offered.getItem(1)).getPrimaryText(null).toString());
            assertTrue("the places are shown", field.isPopupShowing());
            ListPopupWindow popup = shadowOf(app()).getLatestListPopupWindow();
            View rows = popup.getListView(); // the rows exist once the list is laid out
            rows.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1000, 2000);
            popup.performItemClick(0);
            assertEquals("Kingdom Centre", ((TextView) screen.findViewById(R.id.txtSearchLandmark)).getText().toString());
            // The stores listed are those of the place's city, nearest to it first.
            RecyclerView stores = screen.findViewById(R.id.rv_stores);
            await("stores near the place", () -> stores.getChildCount() == 2);
            assertEquals("Olaya Street", ((TextView) stores.getChildAt(0).findViewById(R.id.storeName)).getText().toString());
            assertEquals("King Fahd Road", ((TextView) stores.getChildAt(1).findViewById(R.id.storeName)).getText().toString());
        } finally { // one backend serves every test of the JVM
            backend().setStoreHours(11, hours11[0], hours11[1]);
            backend().setStoreHours(12, hours12[0], hours12[1]);
        }
    }

    /** Map: the user drags the map of a chosen city; the stores are listed again, and no change-country prompt opens. */
    @Test
    @Config(shadows = MapStandIn.MapFragment.class)
    public void draggedMapAsksNoCountryChange() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        MapStoreSelectionFragment map = openStoreMap(home);
        pickCity(map, "Riyadh");
        awaitText(map, "King Fahd Road");
        MapStandIn.drag(new LatLng(24.7000, 46.6800));
        for (int i = 0; i < 5; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("change-country prompt", d.isShowing() && findText(tall(d.getWindow().getDecorView()), home.getString(R.string.change_country)) != null);
        }
        awaitText(map, "King Fahd Road");
    }

    /** Location screen: "locate me", allowed: location is not noted as refused, which would keep the app from asking for it. */
    @Test
    public void locationAllowedIsNotNotedAsRefused() {
        shadowOf(app()).denyPermissions(LOCATION);
        HardeesHomeActivity home = signIn();
        click(awaitScreen(home, HardeesLocationPermissionFragment.class).getView(), R.id.btn_locate_me);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(LOCATION);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        awaitScreen(home, HardeesHomeFragment.class);
        assertFalse(PrefManager.getInstance().isDontAskAgain());
    }

    /** Map from drive-thru (Riyadh): a store without drive-thru, "proceed", then the prompt's "change store" closes it for good. */
    @Test
    public void storeModePromptClosesForGood() {
        HardeesHomeActivity home = signIn();
        awaitScreen(home, HardeesHomeFragment.class);
        tapText(openOrderModes(home).getView().findViewById(R.id.tb_delivery_type), "Drive-thru");
        DriveThruFragment driveThru = awaitScreen(home, DriveThruFragment.class);
        KFCAutoCompleteView city = driveThru.getView().findViewById(R.id.et_city_auto);
        AtomicInteger tries = new AtomicInteger();
        // The city is chosen as its list row does, once the cities have loaded.
        await("Riyadh chosen", () -> {
            if (tries.getAndIncrement() % 10 == 0) city.selectByLocationId(1);
            return "Riyadh".equals(city.getSelectedText());
        });
        click(driveThru.getView(), R.id.txtOpenMap);
        MapStoreSelectionFragment map = MapStoreSelectionFragment.class.cast(await("map screen", () -> {
            androidx.fragment.app.Fragment f = driveThru.getChildFragmentManager().findFragmentById(R.id.frame_storemap_container);
            return f instanceof MapStoreSelectionFragment && f.getView() != null ? f : null;
        }));
        View screen = map.getView();
        awaitText(map, "King Fahd Road");
        click((View) findText(screen.findViewById(R.id.rv_stores), "King Fahd Road").getParent(), R.id.container);
        View proceed = screen.findViewById(R.id.btn_proceed);
        await("proceed enabled", proceed::isEnabled);
        proceed.performClick();
        OrderModeChangeDialog prompt = await("drive-thru not at this store", () -> {
            androidx.fragment.app.Fragment f = map.getChildFragmentManager().findFragmentByTag("ChangeCountryDialogFragment");
            return f instanceof OrderModeChangeDialog && f.getView() != null ? (OrderModeChangeDialog) f : null;
        });
        click(prompt.getView(), R.id.changeStore);
        await("prompt removed", () -> map.getChildFragmentManager().findFragmentByTag(prompt.getFragmentTag()) == null);
    }
}
