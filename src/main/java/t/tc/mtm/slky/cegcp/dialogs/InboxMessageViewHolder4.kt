/*
 * Fills an inbox row for a carousel message that shows only images. It shows the day label first,
 * then adds one image view per message content that has media. If no image gets added, the image
 * strip is hidden.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.qtr.hardeesburger.fastfood.R

/**
 * Inbox row of an image-only carousel message: the day label, then one image per message content
 * that has media, side by side.
 */
internal class InboxMessageViewHolder4(val binding: CarouselImageItemBinding) :
    InboxMessageViewHolder(binding.root) {

    fun bind(message: CTInboxMessage?, holder: InboxMessageViewHolder4, title: String?) {
        // The title is applied before the null check, so the header matches the given title even
        // when there is no message to show.
        bindTitle(title)
        if (message == null) {
            return
        }
        val context = itemView.rootView.context
        val container = holder.binding.imageContainer
        // Rows are reused, so the views added for a previous message are cleared first; without
        // this, images from earlier binds would pile up in the strip.
        container.removeAllViews()
        // Resolved once per bind and shared by every image added below.
        val placeholder = ResourceProvider.resolve(context).drawable(R.drawable.ic_placeholder)
        for (content in message.inboxMessageContents) {
            if (StringUtils2.isEmpty(content.media)) continue
            val imageView = ImageView(context).apply {
                // The width wraps while the height fills the row, and adjustViewBounds keeps the
                // aspect ratio. A wider image therefore takes more horizontal room at the same
                // height.
                layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                adjustViewBounds = true
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            container.addView(imageView)
            ImageLoader.load(imageView, context, content.media, placeholder)
        }
        // For example, three contents where one has empty media give two images and a visible
        // strip; if every media is empty, nothing is added and the strip is hidden.
        container.visibility = if (container.childCount == 0) View.GONE else View.VISIBLE
    }

    private fun bindTitle(title: String?) {
        // Like the other rows, an empty title hides the header and its separator.
        val visibility = if (StringUtils2.isEmpty(title)) View.GONE else View.VISIBLE
        binding.tvHeader.text = title
        binding.tvHeader.visibility = visibility
        binding.headerSeparator.visibility = visibility
    }
}
