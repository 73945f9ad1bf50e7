/*
 * Fetches the device location once through the fused location provider and hands it to one of two
 * listener types. Each getLocation overload checks location permission, then asks for the last
 * known location, which is delivered at once if present. Otherwise a high-accuracy request and a
 * callback are built; if the GPS provider is off, the settings client is asked to resolve it
 * before updates start. The callback delivers the first non-null result and then stops updates,
 * clearing both listeners. Instances are shared through a companion cache matched by context
 * identity.
 */
package com.sydevan.gms.location

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.LocationManager
import android.os.Looper
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.torlevex.permissionutil.constants.PermissionConstant
import t.tc.mtm.slky.cegcp.dialogs.HomeLocationListener
import t.tc.mtm.slky.cegcp.dialogs.LocationGPSTrackListener
import t.tc.mtm.slky.cegcp.dialogs.PermissionHelper

class LocationUtils(val context: Context) {
    /**
     * Assigned only in createLocationCallback, so stopLocationUpdates checks isInitialized before
     * using it.
     */
    private lateinit var locationCallback: LocationCallback
    
    private var fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    // Stores parameters for requests to the FusedLocationProviderApi.
    private lateinit var locationRequest: LocationRequest

    // Stores the types of location services the client is interested in using.
    // Used for checking settings to determine if the device has optimal location
    // settings.
    private lateinit var locationSettingsRequest: LocationSettingsRequest

    // Provides access to the Location Settings API.
    private lateinit var settingsClient: SettingsClient

    /**
     * Stays null until setupLocationRequest runs; turnGPSOn returns early while it is null.
     */
    private var locationManager: LocationManager? = null

    /**
     * Held so the callback built later can reach the caller; stopLocationUpdates nulls it, and so
     * does the other listener field.
     */
    private var fetchedListener: HomeLocationListener? = null
    
    private var gpsTrackListener: LocationGPSTrackListener? = null
    
    /**
     * Requires the context to be an Activity, since it is cast for the permission check before the
     * try block; without permission the listener is never called.
     */
    fun getLocation(fetchedListener: HomeLocationListener) {
        if (!PermissionHelper.hasPermission(
                context as Activity,
                PermissionConstant.PermissionType.LOCATION
            )
        ) {
            return
        }

        try {
            // Stored before the lookup because the update callback reads this field, not the
            // parameter.
            this.fetchedListener = fetchedListener
            // Tying the listener to the Activity removes it when that activity stops, so no result
            // arrives after that.
            fusedLocationClient.lastLocation.addOnSuccessListener(context as Activity) { location ->
                if (location != null) {
                    fetchedListener.onLocationFetched(location)
                } else {
                    // Order matters: setupLocationRequest fills the manager, settings client and
                    // requests that turnGPSOn reads, and the callback must exist before
                    // requestLocationUpdates passes it on.
                    setupLocationRequest()
                    createLocationCallback()
                    turnGPSOn()
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Both names only delegate, so their behaviour is identical to getLocation.
     */
    fun requestLocationUpdate(fetchedListener: HomeLocationListener) = getLocation(fetchedListener)
    fun getLastLocation(fetchedListener: HomeLocationListener) = getLocation(fetchedListener)

    /**
     * A null listener still runs the whole lookup and update path, but nothing is delivered.
     */
    fun getLocation(locationGPSTrackListener: LocationGPSTrackListener?) {
        if (!PermissionHelper.hasPermission(
                context as Activity,
                PermissionConstant.PermissionType.LOCATION
            )
        ) {
            return
        }

        try {
            this.gpsTrackListener = locationGPSTrackListener
            fusedLocationClient.lastLocation.addOnSuccessListener(context as Activity) { location ->
                if (location != null) {
                    locationGPSTrackListener?.onLocationTracked(location)
                } else {
                    setupLocationRequest()
                    createLocationCallback()
                    turnGPSOn()
                }
            }
        } catch (ignored: Exception) {
        }
    }
    
    /**
     * Does nothing if no callback was ever created, for example when the last known location was
     * already available.
     */
    fun stopLocationUpdates() {
        if (this::locationCallback.isInitialized) {
            this.fetchedListener = null
            this.gpsTrackListener = null
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    private fun requestLocationUpdates() {
        // Updates are delivered on the calling thread's looper, so this must run on a thread that
        // has one.
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback,
            Looper.myLooper()!!
        )
    }

    private fun setupLocationRequest() {
        locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        settingsClient = LocationServices.getSettingsClient(context)

        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10000
        locationRequest.fastestInterval = 20000

        val builder = LocationSettingsRequest.Builder()
        builder.addLocationRequest(locationRequest)
        builder.setAlwaysShow(true) //this is the key ingredient to show dialog always when GPS is off
        locationSettingsRequest = builder.build()
    }

    private fun createLocationCallback() {
        // Removes the previous callback before it is replaced, so it does not keep receiving
        // updates after its reference is lost.
        if (this::locationCallback.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                val lastLocation = locationResult.getLastLocation()
                // If both listeners are set, only fetchedListener gets the result:
                // stopLocationUpdates nulls gpsTrackListener, so the second check below fails for
                // the same result.
                if (lastLocation != null && fetchedListener != null) {
                    fetchedListener!!.onLocationFetched(lastLocation)
                    stopLocationUpdates()
                }
                
                if (lastLocation != null && gpsTrackListener != null) {
                    gpsTrackListener?.onLocationTracked(lastLocation)
                    stopLocationUpdates()
                }
            }
        }
    }

    private fun turnGPSOn() {
        try {
            if (locationManager == null)
                return

            // With GPS already on, updates start directly and no settings check is made.
            if (!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                settingsClient
                    .checkLocationSettings(locationSettingsRequest)
                    .addOnSuccessListener {
                        requestLocationUpdates()
                    }
                    .addOnFailureListener {
                        // Only these two status codes are handled; any other failure leaves
                        // updates unstarted and nothing is reported.
                        when ((it as ApiException).statusCode) {
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                                // Show the dialog by calling startResolutionForResult(), and check the
                                // result in onActivityResult().
                                if (it is ResolvableApiException) {
                                    // The tracker is told before the system dialog opens; the
                                    // activity receives the user's choice under this request code.
                                    gpsTrackListener?.onResolutionRequired()
                                    val rae = it as ResolvableApiException
                                    rae.startResolutionForResult(
                                        context as Activity,
                                        9001
                                    )
                                }
                            } catch (sie: IntentSender.SendIntentException) {
                            }

                            // This case offers no dialog, so the user is only told by a toast and
                            // updates are not started.
                            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                                Toast.makeText(
                                    context,
                                    "LOCATION settings are inadequate, and cannot be fixed here. Fix in Settings.",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                    }
            } else {
                requestLocationUpdates()
            }
        } catch (ignored: Exception) {
        }
    }

    companion object {
        // Kept per context, so a stop reaches the instance that started the updates; a new
        // context (a recreated activity) gets its own instance.
        @Volatile
        private var instance: LocationUtils? = null
        
        fun getInstance(context: Context): LocationUtils {
            // The first check skips the lock when the cached instance already has this exact
            // context; the second, inside the lock, stops two threads from both creating one. A
            // different context replaces the cache.
            val utils = instance?.takeIf { it.context === context } ?: synchronized(this) {
                instance?.takeIf { it.context === context } ?: LocationUtils(context).also { instance = it }
            }
            
            return utils
        }

        /**
         * Same as getInstance, under a shorter name.
         */
        fun get(context: Context): LocationUtils = getInstance(context)
    }
}
