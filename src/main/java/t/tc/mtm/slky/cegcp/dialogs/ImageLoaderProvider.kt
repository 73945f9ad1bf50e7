/*
 * Holds a single lazily built DiskCache rooted at image_cache inside the app cache directory.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context

object ImageLoaderProvider {

    private var imageLoader: DiskCache? = null

    /**
     * Synchronized so that concurrent first calls build only one cache.
     */
    @Synchronized
    fun getImageLoader(appContext: Context): DiskCache {
        return imageLoader ?: DiskCache.Builder()
            .setDirectory(
                appContext.getCacheDirectory().resolve("image_cache")
            )
            .build().apply { imageLoader = this }
    }
}
