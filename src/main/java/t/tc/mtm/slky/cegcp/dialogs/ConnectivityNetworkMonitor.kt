/*
 * Tracks internet connectivity through ConnectivityManager. The constructor registers a callback
 * for internet-capable networks, and each available or lost event recomputes whether any listed
 * network has internet and reports that to the listener. Shutdown unregisters the callback.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class ConnectivityNetworkMonitor (
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitor.Listener,
) : NetworkMonitor {
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = onNetworkChange(network, true)
        override fun onLost(network: Network) = onNetworkChange(network, false)
    }

    /**
     * Registering in the constructor means each instance must be paired with a shutdown call.
     */
    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    /**
     * Scans all networks on demand instead of relying on callback history.
     */
    override fun isConnected(): Boolean =
        connectivityManager.allNetworks.any(::hasInternetCapability)

    private fun onNetworkChange(network: Network, open: Boolean) =
        updateConnectivity(network, open)

    private fun updateConnectivity(network: Network, open: Boolean) {
        val networks = connectivityManager.allNetworks
            .map { if (it == network) it to open else it to hasInternetCapability(it) }
        val isNetworkAvailable = networks.any { (_, isOpen) -> isOpen }
        // When no networks are listed, the listener receives false.
        val networkFound = networks.isNotEmpty()
        listener.onNetworkChanged(networkFound && isNetworkAvailable)
    }



    private fun hasInternetCapability(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // Null capabilities count as no internet.
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
