/*
 * Non-suspending contract mapping a CleverTap BitmapDownloadRequest to a DownloadedBitmap.
 */
package t.tc.mtm.slky.cegcp.dialogs

import com.clevertap.android.sdk.bitmap.BitmapDownloadRequest

import com.clevertap.android.sdk.network.DownloadedBitmap

interface BitmapDownloader {
    fun download(request: BitmapDownloadRequest): DownloadedBitmap
}
