/*
 * Publishes through statusFlow whether the device can actually reach the internet over a Wi-Fi or
 * cellular network. The constructor registers the network callback, so events can arrive as soon
 * as the object exists. An available network with internet capability triggers an HTTP probe on an
 * IO coroutine. A lost network, missing capability or failed probe posts false.
 */
package com.app.ridertrackinglibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.MutableLiveData
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Tracks network and internet connectivity status using LiveData.
 */
class NetworkStatusManager(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Receives values from connectivity callback threads and IO coroutines via postValue; if
     * several posts land before the main thread runs, observers see only the last one.
     */
    val statusFlow = MutableLiveData<Boolean>()
    private var internetAvailable: Boolean = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // A null capabilities result (for example, a network already gone) is treated the same
            // as lacking internet capability and posts false.
            if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                checkInternetAccess()
            } else {
                internetAvailable = false
                postStatus(false)
            }
        }

        override fun onLost(network: Network) {
            postStatus(false)
            internetAvailable = false
        }
    }

    init {
        // Adding two transport types makes the request match a network using either Wi-Fi or
        // cellular, as long as it also has internet capability.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()
        connectivityManager.registerNetworkCallback(request, networkCallback)
    }


    private fun postStatus(isConnected: Boolean) {
        statusFlow.postValue(isConnected)
    }

    private fun checkInternetAccess() {
        // Each call starts its own coroutine, so overlapping probes from quick network changes may
        // post in any order, and the last one to finish wins.
        CoroutineScope(Dispatchers.IO).launch {
            var urlConnection: HttpURLConnection? = null
            try {
                urlConnection = URL("https://www.google.com").openConnection() as HttpURLConnection
                // Both connect and read timeouts are 2000 ms, so an unresponsive network is
                // reported offline after a few seconds instead of blocking.
                urlConnection.connectTimeout = 2000
                urlConnection.readTimeout = urlConnection.connectTimeout
                urlConnection.connect()
                // Only HTTP 200 counts as online; a captive portal's redirect or an error page
                // posts false.
                val status = urlConnection.responseCode == HttpURLConnection.HTTP_OK
                postStatus(status)
                internetAvailable = status
            } catch (e: Exception) {
                internetAvailable = false
                postStatus(false)
            } finally {
                urlConnection?.disconnect()
            }
        }
    }
}
