/*
 * Reports whether the active network claims internet access by walking from the app context to the
 * connectivity service, then its active network, then that network's capabilities; a missing link
 * at any step gives false. The two other methods return the same answer.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.sydevan.me.App;

/**
 * Whether the device currently has a network connection with internet access.
 */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable() {
        Context context = App.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        // Capabilities can be null if the network drops between the two calls; only the internet
        // capability is checked, not validation.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }
}
