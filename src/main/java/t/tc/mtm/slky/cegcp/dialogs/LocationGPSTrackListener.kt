package t.tc.mtm.slky.cegcp.dialogs

import android.location.Location

/**
 * Receives the positions of continuous GPS tracking, or hears that location settings must be
 * changed (resolution dialog) before tracking can start.
 */
interface LocationGPSTrackListener {
    fun onLocationTracked(location: Location)

    fun onResolutionRequired()
}
