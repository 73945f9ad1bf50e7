/*
 * Binds a CleverTap inbox message into a list row and turns row and icon taps into ActionHandler
 * callbacks. bind stores the message and handler, wires the click listeners, then hands drawing to
 * the concrete subclass; this base class draws nothing itself. Clicks read the stored message and
 * handler at tap time, so a rebind changes what later taps report. dispatchClick always reports
 * the message click, then reports a link click when it can resolve a link.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.clevertap.android.sdk.inbox.CTInboxMessageContent
import com.torlevex.notificationcenter.utils.stringutil.AppInboxStringUtils

internal open class InboxMessageViewHolder(itemView: View) :
  RecyclerView.ViewHolder(itemView) {
  /**
   * Both are set in bind; a tap before any bind finds them null and does nothing.
   */
  private var message: CTInboxMessage? = null
  private var listener: ActionHandler? = null

  fun bind(
      holderHost: HomeAdapterHolder?,
      utils: AppInboxStringUtils?,
      ctInboxMessage: CTInboxMessage?,
      holder: InboxMessageViewHolder,
      ctaInboxMessageListener: ActionHandler?,
      title: String?,
  ) {
    this.message = ctInboxMessage
    this.listener = ctaInboxMessageListener
    setupClickListeners(holder, utils)
    bindContent(holderHost, utils, ctInboxMessage, holder, title)
  }

  fun setupClickListeners(holder: InboxMessageViewHolder, utils: AppInboxStringUtils?) {
    // Only the three known subclasses expose an icon; any other holder gets just the row listener.
    var iconView: AppCompatImageView? =
        when (holder) {
              is InboxMessageViewHolder2 -> {
                ((holder as InboxMessageViewHolder2).binding.icon)
              }
              is InboxMessageViewHolder3 -> {
                ((holder as InboxMessageViewHolder3).binding.icon)
              }
              is InboxMessageViewHolder4 -> {
                ((holder as InboxMessageViewHolder4).binding.icon)
              }
                else ->
                {
                  null
                }
            }
    iconView?.let { view -> setIconClickListener(view, utils) }
    holder.itemView.setOnClickListener { v -> onItemClicked(this, utils, v) }
  }

  fun setIconClickListener(iconView: AppCompatImageView, utils: AppInboxStringUtils?) {
    iconView.setOnClickListener { v -> onActionClicked(this, utils, v) }
  }

  fun hasMedia(list: ArrayList<CTInboxMessageContent>?): Boolean {
    // True only when a first content exists and its actionUrl is not empty by StringUtils2; an
    // empty or null list gives false.
    return (list != null && list.isNotEmpty()) && (!(StringUtils2.isEmpty(list[0].actionUrl)))
  }

  fun dispatchClick(
      listener: ActionHandler,
      message: CTInboxMessage,
      utils: AppInboxStringUtils?,
  ) {
    // An empty d() yields no link, so only the message click is reported.
    var linkUrl: String? = message.inboxMessageContents.firstOrNull()?.let { utils?.getLinkUrl(it.links) }
    // The message click is reported first, whether or not a link follows.
    val hasMedia = hasMedia(message.inboxMessageContents)
    listener.onMessageClicked(message.messageId, hasMedia)
    // Link handling runs when either the first content has an actionUrl or utils returned a link.
    if (hasMedia || !StringUtils2.isEmpty(linkUrl)) {
      // The first content's actionUrl takes precedence over the utils link; for example, when both
      // are set, actionUrl is reported.
      linkUrl =
          if (!StringUtils2.isEmpty(message.inboxMessageContents[0].actionUrl)) {
            message.inboxMessageContents[0].actionUrl
          } else {
            linkUrl
          }
      // A null link is never passed on.
      if (linkUrl != null) {
        listener.onLinkClicked(linkUrl, message.messageId)
      }
    }
  }

  fun bindContent(
      holderHost: HomeAdapterHolder?,
      utils: AppInboxStringUtils?,
      ctInboxMessage: CTInboxMessage?,
      holder: InboxMessageViewHolder,
      title: String?,
  ) {
    // A null message skips drawing, but the listeners were already attached in bind.
    if (ctInboxMessage != null) {
      // Holder types other than the three subclasses draw nothing.
      when (holder) {
        is InboxMessageViewHolder2 -> {
          (holder).bind(
              holderHost,
              utils,
              ctInboxMessage,
              holder,
              title,
          )
        }
        is InboxMessageViewHolder3 -> {
          (holder).bind(
              holderHost,
              utils,
              ctInboxMessage,
              holder,
              title,
          )
        }
        is InboxMessageViewHolder4 -> {
          (holder).bind(ctInboxMessage, holder, title)
        }
      }
    }
  }

  private fun onItemClicked(
      holder: InboxMessageViewHolder,
      utils: AppInboxStringUtils?,
      v: View,
  ) {
    // Uses the stored handler and message; if either is null, the tap is ignored.
    holder.listener?.let { ctaInboxMessageListener ->
      holder.message?.let { ctInboxMessage ->
        holder.dispatchClick(ctaInboxMessageListener, ctInboxMessage, utils)
      }
    }
  }

  private fun onActionClicked(
      holder: InboxMessageViewHolder,
      utils: AppInboxStringUtils?,
      v: View,
  ) {
    holder.listener?.let { ctaInboxMessageListener ->
      holder.message?.let { ctInboxMessage ->
        if (!ctInboxMessage.isRead) {
          holder.dispatchClick(ctaInboxMessageListener, ctInboxMessage, utils)
        } else {
          ctaInboxMessageListener.onMessageDeleted(ctInboxMessage.messageId, holder.bindingAdapterPosition)
        }
      }
    }
  }
}
