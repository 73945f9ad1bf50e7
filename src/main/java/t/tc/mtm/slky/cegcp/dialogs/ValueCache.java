/*
 * Builds a value per key on first request through the subclass's create and returns that same
 * instance afterwards. The whole lookup, including create, runs under the map's lock, so
 * concurrent callers see one value per key. If create throws, nothing is stored, and the next get
 * tries again.
 */
package t.tc.mtm.slky.cegcp.dialogs;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.HashMap;
import java.util.Map;

@KeepForSdk
public abstract class ValueCache<K, V> {
    private final Map<K, V> cache = new HashMap<>();

    @KeepForSdk
    @NonNull
    public abstract V create(@NonNull K k);

    @KeepForSdk
    @NonNull
    public V get(@NonNull K k) {
        synchronized (this.cache) {
            if (!this.cache.containsKey(k)) {
                V v = create(k);

                this.cache.put(k, v);

                return v;

            } else {
                return this.cache.get(k);
            }
        }
    }
}
