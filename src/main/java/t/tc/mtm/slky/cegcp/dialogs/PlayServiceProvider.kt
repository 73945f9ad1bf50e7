/*
 * Fixes the app's play-services type to Google Play Services.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.sydevan.gms.util.PlayServiceType

object PlayServiceProvider {
    val playServiceType = PlayServiceType.GOOGLE_PLAY_SERVICE
}
