package t.tc.mtm.slky.cegcp.dialogs;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * A cache entry that holds its key weakly, with the key's hash; once the key is collected the
 * entry is queued on the cache's ReferenceQueue for removal.
 */
public class CacheEntry extends WeakReference<CacheKey> {
    public final int hash;

    public CacheEntry(CacheKey key, int hash, ReferenceQueue<CacheKey> queue) {
        super(key, queue);
        this.hash = hash;
    }
}
