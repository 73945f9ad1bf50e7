package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a remote image into an image view, showing [placeholder] while loading and on failure. */
object ImageLoader {

    @JvmStatic
    fun load(imageView: ImageView, context: Context, url: String?, placeholder: Drawable?) {
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }
}
