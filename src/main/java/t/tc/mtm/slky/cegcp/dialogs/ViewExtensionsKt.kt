package t.tc.mtm.slky.cegcp.dialogs

import android.view.View

/**
 * Stores [tag] on this view under a fixed tag key.
 */
public fun View.setViewTag(tag: ViewTag?) {
    // Keyed by R.id.tag, so a later call replaces the earlier tag.
    this.setTag(R.id.tag, tag)
}
