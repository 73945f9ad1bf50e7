/*
 * Holds three unrelated helpers. One computes the initial great-circle bearing between two points,
 * one sets view margins given in dp, and one shares a tracking link as plain text through the
 * system chooser.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object ViewAndGeoUtils {
    // Initial bearing in degrees [0, 360); the coordinates are used as radians.
    fun bearingDegrees(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val y = sin(lon2 - lon1) * cos(lat2)
        val x = cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(lon2 - lon1)
        // atan2 yields -180 to 180 degrees; adding 360 and taking the remainder maps -90 to 270
        // while 90 stays 90.
        return (Math.toDegrees(atan2(y, x)) + 360) % 360
    }

    fun setDpMargins(view: View, context: Context, dpLeft: Int, dpTop: Int, dpRight: Int, dpBottom: Int) {
        val density = context.resources.displayMetrics.density
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        val left   = (dpLeft   * density + 0.5f).toInt()
        val top    = (dpTop    * density + 0.5f).toInt()
        val right  = (dpRight  * density + 0.5f).toInt()
        val bottom = (dpBottom * density + 0.5f).toInt()

        // Views whose layout params are not MarginLayoutParams are left unchanged. Reassigning the
        // params makes the view request a new layout with the margins.
        val lp = (view.layoutParams as? ViewGroup.MarginLayoutParams)
        lp?.setMargins(left, top, right, bottom)
        if (lp != null) view.layoutParams = lp
    }



    fun shareText(context: Context,url: String) {
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        // The url fills the format argument of share_order_tracking_link_message, and
        // share_order_tracking_link supplies the chooser title.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_order_tracking_link_message, url))
        sharingIntent.type = "text/plain"
        context.startActivity(Intent.createChooser(sharingIntent, context.getString(R.string.share_order_tracking_link)))
    }

}
