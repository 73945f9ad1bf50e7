/*
 * Maps a distance to a map zoom level through three step tables. The full table falls from 15 to
 * 7, the compact one stops at 10.9, and the default one runs lower, from 12.8 to 6.5. Every band
 * uses a strict less-than, so a value exactly on a boundary falls into the next band.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.app.ridertrackinglibrary.R

open class ZoomCalculator {

    /**
     * Starts from a generated resource id; the setter is private and nothing in this class assigns
     * it again.
     */
    var initialCentreCoordinate :Int = R.color.s
        private set
    /**
     * Copied once at construction from the initial value.
     */
    var destinationCentreCoordinate :Int = initialCentreCoordinate
        private set

    /**
     * For example, 2500 passes the first three checks and matches <3000, giving 13.5, and exactly
     * 2000 also gives 13.5. Negative distances give 15, and NaN fails every check and gives 7.
     */
    fun getZoomForDistance(distance: Float): Float {
        return when {
            distance < 500 -> 15.0f
            distance < 1000 -> 14.5f
            distance < 2000 -> 14.0f
            distance < 3000 -> 13.5f
            distance < 4000 -> 13.0f
            distance < 5000 -> 12.5f
            distance < 7000 -> 12.0f
            distance < 9000 -> 11.5f
            distance < 10000 -> 11.0f
            distance < 20000 -> 10.5f
            distance < 30000 -> 10.0f
            distance < 40000 -> 9.5f
            distance < 50000 -> 9.0f
            distance < 60000 -> 8.5f
            distance < 70000 -> 8.0f
            distance < 90000 -> 7.5f
            else -> 7.0f
        }
    }

    /**
     * Matches getZoomForDistance below 10000, then holds at 10.9 instead of zooming further out.
     */
    fun getCompactZoom(centreDistance: Float): Float {
        return when {
            centreDistance < 500 -> 15.0f
            centreDistance < 1000 -> 14.5f
            centreDistance < 2000 -> 14.0f
            centreDistance < 3000 -> 13.5f
            centreDistance < 4000 -> 13.0f
            centreDistance < 5000 -> 12.5f
            centreDistance < 7000 -> 12.0f
            centreDistance < 9000 -> 11.5f
            centreDistance < 10000 -> 11.0f
            else -> 10.9f
        }
    }

    /**
     * For example, 15000 gives 10.0, while 90000 and above, and NaN, give 6.5.
     */
    fun getDefaultZoom(centreDistance: Float): Float {
        return when {
            centreDistance < 500 -> 12.8f
            centreDistance < 1000 -> 12.6f
            centreDistance < 2000 -> 12.5f
            centreDistance < 3000 -> 12.2f
            centreDistance < 4000 -> 12.0f
            centreDistance < 5000 -> 11.8f
            centreDistance < 7000 -> 11.5f
            centreDistance < 9000 -> 11.2f
            centreDistance < 10000 -> 11.1f
            centreDistance < 20000 -> 10.0f
            centreDistance < 30000 -> 9.5f
            centreDistance < 40000 -> 9.0f
            centreDistance < 50000 -> 8.5f
            centreDistance < 60000 -> 8.0f
            centreDistance < 70000 -> 7.5f
            centreDistance < 90000 -> 7.0f
            else -> 6.5f
        }
    }
}
