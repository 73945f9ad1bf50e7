package t.tc.mtm.slky.cegcp.dialogs

import com.sydevan.gms.googledirection.model.Direction

/** Result of a [DirectionsBuilder] request, delivered on the main thread. */
interface DirectionListener {
    fun onDirectionSuccess(direction: Direction?)

    fun onDirectionFailure(t: Throwable)
}
