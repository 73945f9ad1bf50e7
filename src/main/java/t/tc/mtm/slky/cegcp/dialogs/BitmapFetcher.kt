/*
 * Lets Coil load an in-memory Bitmap as image data. The Factory builds one BitmapFetcher per
 * request, and fetch wraps the bitmap in a BitmapDrawable that uses the request context's
 * resources. The result is reported as coming from memory and as not sampled.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import coil.ImageLoader
import coil.decode.DataSource
import coil.fetch.DrawableResult
import coil.fetch.FetchResult
import coil.fetch.Fetcher
import coil.request.Options

class BitmapFetcher(
   private val bitmap: Bitmap,
   private val options: Options,
) : Fetcher {

   override suspend fun fetch(): FetchResult {
      return DrawableResult(
         drawable = BitmapDrawable(options.context.resources, bitmap),
         isSampled = false,
         dataSource = DataSource.MEMORY
      )
   }

   class Factory : Fetcher.Factory<Bitmap> {
      override fun create(data: Bitmap, options: Options, imageLoader: ImageLoader): Fetcher {
         return BitmapFetcher(data, options)
      }
   }
}
