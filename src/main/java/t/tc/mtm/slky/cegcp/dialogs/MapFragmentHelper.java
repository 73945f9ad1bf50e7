package t.tc.mtm.slky.cegcp.dialogs;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.SupportMapFragment;
import com.sydevan.gms.map.AmericanaMap;

/**
 * Creates the map fragment of the map screens and reports its map, wrapped as
 * {@link AmericanaMap}: once it is ready and again once it has finished loading.
 */
public final class MapFragmentHelper {

    /** Map callbacks; a screen overrides the moments it needs. */
    public interface OnMapReadyCallback2 {
        /** The map can be used (markers, camera). */
        default void onMapReady(AmericanaMap map) {
        }

        /** The map has finished rendering its tiles. */
        default void onMapLoaded(AmericanaMap map) {
        }
    }

    private MapFragmentHelper() {
    }

    public static Fragment createMapFragment() {
        return SupportMapFragment.newInstance();
    }

    public static Fragment newMapFragment() {
        return createMapFragment();
    }

    public static Fragment create() {
        return createMapFragment();
    }

    public static void attach(Fragment fragment, OnMapReadyCallback2 callback) {
        setOnMapReadyCallback(fragment, callback);
    }

    /** Reports the fragment's map to [callback]; [fragment] must come from {@link #createMapFragment()}. */
    public static void setOnMapReadyCallback(Fragment fragment, OnMapReadyCallback2 callback) {
        ((SupportMapFragment) fragment).getMapAsync(googleMap -> {
            AmericanaMap map = new AmericanaMap(googleMap);
            callback.onMapReady(map);
            googleMap.setOnMapLoadedCallback(() -> callback.onMapLoaded(map));
        });
    }

    public static void setMapReadyCallback(Fragment fragment, OnMapReadyCallback2 callback) {
        setOnMapReadyCallback(fragment, callback);
    }

    public static void register(Fragment fragment, OnMapReadyCallback2 callback) {
        setOnMapReadyCallback(fragment, callback);
    }
}
