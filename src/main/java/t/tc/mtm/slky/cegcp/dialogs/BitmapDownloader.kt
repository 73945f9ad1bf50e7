package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.bitmap.BitmapDownloadRequest as BitmapRequest

import com.clevertap.android.sdk.network.DownloadedBitmap

/**
 * Blocking contract: download returns its result directly instead of suspending.
 */
interface BitmapDownloader {
    fun download(request: BitmapRequest): DownloadedBitmap
}
