/*
 * Fills one inbox row from a CTInboxMessage. bind first sets the header from the given title, then
 * calls bindContent. bindContent sets the read or unread icon and the title, with placeholder text
 * colored through stringUtils. It then applies the first content item's title, message, link and
 * banner, and finally the sent-at text. The header is written to this holder's binding, while the
 * content goes to the binding of the holder passed in.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.view.View
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.StringUtils2.isEmpty
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.torlevex.notificationcenter.utils.stringutil.AppInboxStringUtils

internal class InboxMessageViewHolder2(val binding: InboxMessageItemBinding) :
    InboxMessageViewHolder(binding.root) {
    /**
     * Header and separator are hidden together when isEmpty accepts the title, and shown together
     * otherwise.
     */
    private fun bindTitle(title: String?) {
        if (isEmpty(title)) {
            binding.tvHeader.text = title
            binding.tvHeader.visibility = View.GONE
            binding.headerSeparator.visibility = View.GONE
            return
        }

        binding.tvHeader.text = title
        binding.tvHeader.visibility = View.VISIBLE
        binding.headerSeparator.visibility = View.VISIBLE

    }

    fun bind(
        sentAtFormatter: HomeAdapterHolder?,
        stringUtils: AppInboxStringUtils?,
        message: CTInboxMessage?,
        holder: InboxMessageViewHolder2,
        title: String?
    ) {
        bindTitle(title)
        // Content goes to holder.binding, which need not be this instance's binding.
        bindContent(sentAtFormatter, stringUtils, holder.binding, message)
    }

    fun bindContent(
        sentAtFormatter: HomeAdapterHolder?,
        stringUtils: AppInboxStringUtils?,
        inboxMessageItemBinding: InboxMessageItemBinding,
        message: CTInboxMessage?
    ) {
        // A null message returns early and leaves every view, tvSentAt included, unchanged.
        if (message == null) {
            return
        }
        // isRead picks iconMarked and unread picks iconDefault; a null drawable leaves the icon as
        // it was.
        val bellIcon = if (message.isRead) {
            AppResources.getInstance(itemView.rootView.context).getDrawable(
                R.drawable.iconMarked
            )
        } else {
            AppResources.getInstance(itemView.rootView.context).getDrawable(
                R.drawable.iconDefault
            )
        }
        if (bellIcon != null) {
            inboxMessageItemBinding.ivIcon.setImageDrawable(bellIcon)
        }

        // A null title leaves tvTitle unchanged here. The first content item below may still
        // overwrite it.
        if (message.title != null) {
            if (stringUtils != null && stringUtils.hasPlaceholder(message.title)) {
                inboxMessageItemBinding.tvTitle.text =
                    stringUtils.updateCouponCodeWithColoredText(
                        message.title,
                        AppResources.getInstance(itemView.rootView.context)
                            .getColor(R.color.highlight)
                    )
            } else {
                inboxMessageItemBinding.tvTitle.text = message.title
            }
        }

        // Only the first content item is shown; with no items, message text, link and banner are
        // not touched.
        if (message.inboxMessageContents.isNotEmpty()) {
            val content = message.inboxMessageContents.elementAt(0)

            // Overrides any title set from message.title, so the content title wins whenever
            // content exists.
            if (stringUtils != null && stringUtils.hasPlaceholder(content.title)) {
                inboxMessageItemBinding.tvTitle.text =
                    stringUtils.updateCouponCodeWithColoredText(
                        content.title,
                        AppResources.getInstance(itemView.rootView.context)
                            .getColor(R.color.highlight)
                    )
            } else {
                inboxMessageItemBinding.tvTitle.text = content.title
            }

            inboxMessageItemBinding.tvMessage.text = content.message

            if (content.links == null) {
                inboxMessageItemBinding.tvLink.visibility = View.GONE
            } else {
                // A null stringUtils gives null link text, which goes through the isEmpty check.
                val linkText =
                    stringUtils?.getLinkText(content.links)

                if (isEmpty(linkText)) {
                    inboxMessageItemBinding.tvLink.visibility = View.GONE
                } else {
                    inboxMessageItemBinding.tvLink.text = linkText
                    inboxMessageItemBinding.tvLink.visibility = View.VISIBLE
                }
            }

            // The large image is always hidden; media shows only in the small banner.
            inboxMessageItemBinding.contentImage.visibility = View.GONE

            if (isEmpty(content.media)) {
                inboxMessageItemBinding.smallBannerContainer.visibility = View.GONE
            } else {
                inboxMessageItemBinding.smallBannerContainer.visibility = View.VISIBLE
                // bannerPlaceholder is passed along with the media for the small banner.
                ImageLoader.load(
                    inboxMessageItemBinding.ivSmallBanner,
                    itemView.rootView.context,
                    content.media,
                    AppResources.getInstance(itemView.rootView.context).getDrawable(R.drawable.bannerPlaceholder)
                )
            }
        }
        // A null formatter sets the text to null.
        inboxMessageItemBinding.tvSentAt.text =
            sentAtFormatter?.format(
                itemView.rootView.context, message.date
            )
    }
}
