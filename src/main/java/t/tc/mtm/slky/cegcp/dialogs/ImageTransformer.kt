/*
 * Suspending bitmap transform to a target size, identified by a cache key.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Bitmap

interface ImageTransformer {
    suspend fun transform(bitmap: Bitmap, size: Size): Bitmap

    val cacheKey: String
}
