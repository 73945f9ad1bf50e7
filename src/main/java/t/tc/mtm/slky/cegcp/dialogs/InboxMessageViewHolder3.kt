/*
 * Fills one inbox list row from a message. bind sets the optional section header, then bindMessage
 * writes read state, title, body, link, icon, banner and date into the given binding. Text styling
 * comes from the optional string utility, and drawables and colours come from ResourceProvider.
 * Only the first content item of a message is displayed.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.graphics.drawable.Drawable
import android.view.View
import com.qtr.hardeesburger.fastfood.R
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.torlevex.notificationcenter.utils.stringutil.AppInboxStringUtils

internal class InboxMessageViewHolder3 internal constructor(val binding: InboxItemBinding
)
    : InboxMessageViewHolder(binding.root) {

    /**
     * bindMessage writes into the binding of the holder argument, while setTitle always uses this
     * holder's own binding.
     */
    fun bind(homeAdapterHolder: HomeAdapterHolder?,utils: AppInboxStringUtils?,inboxMessage: CTInboxMessage?,inboxMessageViewHolder: InboxMessageViewHolder3, title: String?) {
        setTitle(title)
        bindMessage(homeAdapterHolder, utils,inboxMessageViewHolder.binding, inboxMessage)

    }
    fun bindMessage(homeAdapterHolder: HomeAdapterHolder?,utils: AppInboxStringUtils?,view: InboxItemBinding, message: CTInboxMessage?) {
        // A null message leaves every view, including the date, as previously bound.
        if (message!=null) {
            val unreadDrawable: Drawable? = if (!message.isRead) {
                ResourceProvider.resolve(itemView.rootView.context).drawable(R.drawable.ic_unread)
            } else {
                ResourceProvider.resolve(itemView.rootView.context).drawable(R.drawable.ic_read)
            }

            // A null drawable keeps whatever image the view already had.
            if (unreadDrawable != null) {
                view.ivReadStatus.setImageDrawable(unreadDrawable)
            }
            // This title is overwritten below whenever the message has at least one content item,
            // so it only shows for messages without content.
            if (message.title != null) {
                if (utils != null) {
                    // A title with a placeholder goes through the utility, which colours the
                    // coupon code with the highlight colour. Without a utility the raw title is
                    // used.
                    if (utils.hasPlaceholder(message.title)) view.tvTitle.text = utils.updateCouponCodeWithColoredText(message.title,ResourceProvider.resolve(itemView.rootView.context).color(R.color.highlight))
                    else view.tvTitle.text = message.title
                }else view.tvTitle.text = message.title
            }
            val numberOfMessages = message.inboxMessageContents.size
            // With an empty content list, the body, link, icon and banner keep their previous
            // state.
            if (numberOfMessages >= 1) {
                val content = message.inboxMessageContents[0]
                if (utils != null) {
                    if (utils.hasPlaceholder(content.title)) view.tvTitle.text = utils.updateCouponCodeWithColoredText(content.title, ResourceProvider.resolve(itemView.rootView.context).color(
                        R.color.highlight))
                    else view.tvTitle.text = content.title
                }else view.tvTitle.text = content.title
                view.tvMessage.setText(content.message)
                if (content.links == null) {
                    view.tvLink.visibility = View.GONE
                } else {
                    // With no utility, linkText is null and goes through the same emptiness check
                    // as blank link text.
                    val linkText = utils?.getLinkText(content.links)
                    if (StringUtils2.isEmpty(linkText)) {
                        view.tvLink.visibility = View.GONE
                    } else {
                        view.tvLink.text = linkText
                        view.tvLink.visibility = View.VISIBLE
                    }
                }

                // Icon and banner each show only when their value is non-empty. They are then
                // loaded through ImageLoader with ic_placeholder as the placeholder.
                if (StringUtils2.isEmpty(content.icon)) {
                    view.ivIcon.visibility = View.GONE
                } else {
                    view.ivIcon.visibility = View.VISIBLE
                    ImageLoader.load(view.ivIcon,itemView.rootView.context,content.icon,ResourceProvider.resolve(itemView.rootView.context).drawable(R.drawable.ic_placeholder))
                }
                if (StringUtils2.isEmpty(content.media)) {
                    view.smallBannerContainer.visibility = View.GONE
                } else {
                    view.smallBannerContainer.visibility = View.VISIBLE
                    ImageLoader.load(view.ivSmallBanner,itemView.rootView.context,content.media,ResourceProvider.resolve(itemView.rootView.context).drawable(R.drawable.ic_placeholder))
                }
            }
            // Without a holder, the date text is set to null.
            view.tvDate.setText(homeAdapterHolder?.formatTitle(itemView.rootView.context,message.date))
        }
    }
    fun setTitle(messageTitle: String?) {
        // An empty title hides the header text and the divider together.
        val visibility = if (StringUtils2.isEmpty(messageTitle)) View.GONE else View.VISIBLE
        binding.tvSectionTitle.text = messageTitle
        binding.tvSectionTitle.visibility = visibility
        binding.sectionDivider.visibility = visibility
    }
}
