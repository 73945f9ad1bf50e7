/*
 * Memoizes ArrayMap's hashCode: the value is computed on first request and reset to 0 by each
 * overridden mutator before the map changes. Because 0 means "not computed", a map whose hash is
 * 0, such as an empty one, recomputes on every call.
 */
package t.tc.mtm.slky.cegcp.dialogs;

public final class CachedHashMap<K, V> extends androidx.collection.ArrayMap<K, V> {
    public int cachedHashCode;

    @Override
    public void clear() {
        this.cachedHashCode = 0;
        super.clear();
    }

    @Override
    public int hashCode() {
        if (this.cachedHashCode == 0) {
            this.cachedHashCode = super.hashCode();
        }
        return this.cachedHashCode;
    }

    @Override
    public void putAll(androidx.collection.SimpleArrayMap<? extends K, ? extends V> other) {
        this.cachedHashCode = 0;
        super.putAll(other);
    }

    @Override
    public V removeAt(int index) {
        this.cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        this.cachedHashCode = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public V put(K key, V value) {
        this.cachedHashCode = 0;
        return super.put(key, value);
    }
}
