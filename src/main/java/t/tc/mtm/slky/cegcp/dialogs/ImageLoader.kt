package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sydevan.me.App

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

    /** Fetches [url] into Glide's cache so a later load shows it at once. */
    fun preload(url: String?) {
        if (url.isNullOrEmpty()) return
        Glide.with(App.getContext()).load(url).preload()
    }
}
