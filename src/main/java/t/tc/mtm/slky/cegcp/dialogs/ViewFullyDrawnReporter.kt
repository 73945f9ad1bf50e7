package t.tc.mtm.slky.cegcp.dialogs

import android.view.View

public fun View.setFullyDrawnReporterOwner(
    fullyDrawnReporterOwner: t.tc.mtm.slky.cegcp.dialogs.FullyDrawnReporterOwner
) {
    // Stored as a view tag under a fixed id, so a later call replaces it.
    setTag(ViewTagIds.fully_drawn_reporter_owner, fullyDrawnReporterOwner)
}
