package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Bitmap
import coil.memory.MemoryCache

/**
 * Second-level bitmap cache that receives what a StrongCache evicts or cannot hold, e.g.
 * ImageMemoryCacheImpl.
 */
interface MemoryCacheAccess {
    fun get(key: MemoryCache.Key): MemoryCache.Value?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)

    fun trimMemory(level: Int)
}
