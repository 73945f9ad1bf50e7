package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Bitmap
import coil.memory.MemoryCache

/**
 * An in-memory bitmap cache that holds its entries strongly, e.g. BitmapMemoryCache.
 */
internal interface StrongCache {
    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun trimMemory(level: Int)
}
