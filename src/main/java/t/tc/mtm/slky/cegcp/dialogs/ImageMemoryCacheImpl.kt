/*
 * Implements MemoryCacheAccess as a no-op: get always returns null, so every lookup misses, while
 * set and trimMemory store and release nothing.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Bitmap
import coil.memory.MemoryCache

class ImageMemoryCacheImpl :
    MemoryCacheAccess {
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return null
    }

    override fun set(key: MemoryCache.Key,  bitmap: Bitmap, extras: Map<String, Any>, size:Int) {
        return
    }

    override fun trimMemory(level: Int) {
        return
    }


}
