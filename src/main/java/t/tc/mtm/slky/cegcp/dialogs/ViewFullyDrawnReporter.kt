/*
 * Stores a FullyDrawnReporterOwner on a view under the androidx report_drawn tag id.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.view.View

public fun View.setFullyDrawnReporterOwner(
    fullyDrawnReporterOwner: androidx.activity.FullyDrawnReporterOwner
) {
    setTag(androidx.activity.R.id.report_drawn, fullyDrawnReporterOwner)
}
