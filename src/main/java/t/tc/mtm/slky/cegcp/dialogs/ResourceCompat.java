package t.tc.mtm.slky.cegcp.dialogs;

import androidx.core.content.ContextCompat;

/**
 * The app's name for AndroidX ContextCompat: getColor, getDrawable and checkSelfPermission are the
 * inherited static helpers.
 */
public final class ResourceCompat extends ContextCompat {
    private ResourceCompat() {
    }
}
