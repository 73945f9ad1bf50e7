package t.tc.mtm.slky.cegcp.dialogs;

import android.location.Location;

/**
 * Receives the device location once it has been fetched.
 */
public interface HomeLocationListener {
    void onLocationReceived(Location location);

    /** Location fetcher's entry point: hands the fetched location on. */
    default void onLocationFetched(Location location) {
        onLocationReceived(location);
    }
}
