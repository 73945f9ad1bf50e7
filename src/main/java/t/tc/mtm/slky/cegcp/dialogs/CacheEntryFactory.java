/*
 * Builds a cache entry from a key, its hash and a reference queue.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import java.lang.ref.ReferenceQueue;

public interface CacheEntryFactory {
    CacheEntry create(CacheKey key, int hash, ReferenceQueue<CacheKey> queue);
}
