package t.tc.mtm.slky.cegcp.dialogs

import android.os.PowerManager
import java.util.WeakHashMap

/**
 * Keeps track of wake locks and their associated tags.
 */
internal object WakeLockRegistry {
    /**
     * Keys are held weakly, so an entry disappears once its wake lock is unreachable.
     */
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String?>()
}
