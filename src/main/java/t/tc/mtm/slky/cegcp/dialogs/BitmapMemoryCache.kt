package t.tc.mtm.slky.cegcp.dialogs

import androidx.collection.LruCache

import android.content.ComponentCallbacks2
import android.graphics.Bitmap

import coil.memory.MemoryCache

/**
 * A [StrongCache] that keeps bitmaps in a [LruCache].
 *
 * Entries that are evicted, or too large to be kept, are handed to [delegate].
 */
internal class BitmapMemoryCache(maxSize: Int, private val delegate: MemoryCacheAccess) :
    StrongCache {

    override fun trimMemory(level: Int) {
        when {
            // At TRIM_MEMORY_BACKGROUND or above, drop every cached bitmap.
            level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                clearMemory()
            }

            // Halves the current size, not maxSize: 8 MB held trims to 4 MB. Levels from UI_HIDDEN
            // up to BACKGROUND trim nothing.
            level in ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW until
                    ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                lruCache.trimToSize(size / 2)
            }
        }
    }

    val maxSize: Int
        get() = lruCache.maxSize()

    val size: Int
        get() = lruCache.size()

    private val lruCache = BitmapLru(maxSize, this)

    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return lruCache[key]?.let {
            MemoryCache.Value(it.bitmap, it.extras)
        }
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        // Measured the same way as sizeOf, so it compares with maxSize in the same unit.
        val size = bitmap.allocationByteCount
        // A bitmap larger than the whole cache is never kept here; any older entry for key is
        // dropped and the bitmap goes straight to delegate.
        if (size <= maxSize) {
            lruCache.put(key, BitmapEntry(bitmap, extras, size))
        } else {
            lruCache.remove(key)
            delegate.set(key, bitmap, extras, size)
        }
    }

    fun clearMemory() {
        lruCache.evictAll()
    }

    /**
     * Cached values for an image.
     *
     * @param bitmap The cached [Bitmap].
     * @param extras Metadata associated with the mapped [Bitmap].
     */
    internal class BitmapEntry(
        val bitmap: Bitmap,
        val extras: Map<String, Any>,
        val size: Int,
    )

    /**
     * A [LruCache] that uses strong references for [BitmapEntry] entries.
     */
    private class BitmapLru(
        maxSize: Int,
        private val cache: BitmapMemoryCache,
    ) : LruCache<MemoryCache.Key, BitmapEntry>(maxSize) {
        /**
         * Weight entries by their stored size so maxSize bounds total size, not entry count.
         */
        override fun sizeOf(key: MemoryCache.Key, value: BitmapEntry) = value.size
        override fun entryRemoved(
            evicted: Boolean,
            key: MemoryCache.Key,
            oldValue: BitmapEntry,
            newValue: BitmapEntry?,
        ) {
            // Called for eviction, removal and replacement alike, so delegate receives every entry
            // that leaves this cache.
            cache.delegate.set(key, oldValue.bitmap, oldValue.extras, oldValue.size)
        }
    }
}
