/*
 * Feeds a RecyclerView with inbox messages. Each message's type becomes a view type, the view type
 * picks one of three view holder classes, and binding hands the holder the message, the shared
 * formatter, the string helpers, the action handler and a time label. Time labels come from
 * comparing each message's date with the previous message's date. After release the adapter holds
 * no list, so getItemCount reports zero.
 */
package t.tc.mtm.slky.cegcp.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.google.gson.Gson
import com.torlevex.notificationcenter.enums.AppInboxWidgetType
import com.torlevex.notificationcenter.enums.CTAppInboxWidgetType
import com.torlevex.notificationcenter.utils.stringutil.AppInboxStringUtils
import java.util.ArrayList

internal class InboxAdapter(
    private val gson: Gson?,
    private val formatter:HomeAdapterHolder?,
    private val stringUtils: AppInboxStringUtils?,
    private var messages: ArrayList<CTInboxMessage>?,
    private var listener: InboxListener?,
    private val expanded: Boolean,
    private var actionHandler: ActionHandler?
) : RecyclerView.Adapter<InboxMessageViewHolder?>() {
    /**
     * clear empties the same list instance the caller passed in, not a copy, so anyone else
     * holding that list also sees it emptied.
     */
    fun release() {
        actionHandler = null
        listener = null
        messages?.clear()
        messages = null
        listener = null
    }

    /**
     * The first row gets a single time from formatTime, and every later row gets formatTimeRange
     * of its own date and the previous row's date (row 3 is compared with row 2). Returns null
     * when the list has been released or no formatter is set.
     */
    private fun formatTimeLabel(context: Context, position: Int): String? {
        return messages?.let {
            if (position == 0) {
                formatter?.formatTime(context, it[position].date)
            } else {
                if (position - 1 >= 0)
                    formatter?.formatTimeRange(
                        context, it[position].date,
                        messages!![position-1].date
                    )
                else {
                    null
                }

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type is serialized with Gson and its quotes are stripped, so an enum written as a
        // JSON string can match the plain type strings below. A null type serializes as the text
        // null and, like any unknown type, falls through to SIMPLE.
        val messageType = gson?.toJson(
            messages?.get(
                position
            )?.type
        )?.replace("\"", "")
        return if (messageType == CTAppInboxWidgetType.SIMPLE.type) {
            AppInboxWidgetType.SIMPLE.widgetType
        } else if (messageType == CTAppInboxWidgetType.MESSAGE_ICON.type) {
            AppInboxWidgetType.MESSAGE_ICON.widgetType
        } else if (messageType == CTAppInboxWidgetType.CAROUSEL.type) {
            AppInboxWidgetType.CAROUSEL.widgetType
        } else if (messageType == CTAppInboxWidgetType.CAROUSEL_IMAGE_ONLY.type) {
            AppInboxWidgetType.CAROUSEL_IMAGE_ONLY.widgetType
        }
        else {
            AppInboxWidgetType.SIMPLE.widgetType
        }
    }

    /*
        Called when RecyclerView needs a new RecyclerView.ViewHolder of the given type
        to represent an item.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType:
        Int
    ): InboxMessageViewHolder {
        val viewHolder: InboxMessageViewHolder
        // SIMPLE and CAROUSEL share one layout and holder class, while MESSAGE_ICON and any
        // unlisted view type both get InboxMessageViewHolder3.
        if (viewType == AppInboxWidgetType.CAROUSEL.widgetType || viewType == AppInboxWidgetType.SIMPLE.widgetType) {
            viewHolder = InboxMessageViewHolder2(
                InboxMessageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == AppInboxWidgetType.CAROUSEL_IMAGE_ONLY.widgetType){
            viewHolder = InboxMessageViewHolder4(
                CarouselImageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }else if (viewType == AppInboxWidgetType.MESSAGE_ICON.widgetType){
            viewHolder = InboxMessageViewHolder3(
                InboxItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            viewHolder = InboxMessageViewHolder3(
                InboxItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
        return viewHolder
    }

    override fun onBindViewHolder(viewHolder: InboxMessageViewHolder, position: Int) {
        // The holder is passed both as the receiver and as an argument, and the time label is
        // worked out again on every bind from the root view's context.
        viewHolder.bind(
            formatter,stringUtils, messages?.get(position),
            viewHolder,
            actionHandler,
            formatTimeLabel(viewHolder.itemView.rootView.context, position)
        )
    }

    /*
        Returns the total number of items in the data set hold by the adapter.
     */
    override fun getItemCount(): Int {
        return messages?.size ?: 0
    }
}
