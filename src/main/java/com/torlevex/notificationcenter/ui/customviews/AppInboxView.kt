/*
 * A FrameLayout that inflates its own binding and lists inbox messages in a vertical RecyclerView
 * through InboxAdapter. The adapter reports user actions back through ActionHandler, and the view
 * forwards them to the InboxCallback set by setCallback. The view owns the messages list and hands
 * it to the adapter. Each add, remove or replace is followed by an adapter notify and, where the
 * count can change, by updateEmptyState. After release nulls the helpers and listener, later
 * callbacks reach no listener.
 */
package com.torlevex.notificationcenter.ui.customviews

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.google.gson.Gson
import com.torlevex.notificationcenter.utils.stringutil.AppInboxStringUtils
import t.tc.mtm.slky.cegcp.dialogs.ActionHandler
import app.client.mobile.shared.common.dialogs.AppInboxViewBinding
import t.tc.mtm.slky.cegcp.dialogs.HomeAdapterHolder
import t.tc.mtm.slky.cegcp.dialogs.InboxAdapter
import t.tc.mtm.slky.cegcp.dialogs.InboxCallback
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.InboxListener
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager
import com.torlevex.preference.CountryPrefManager
import t.tc.mtm.slky.cegcp.dialogs.StringUtils

class AppInboxView constructor(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs), View.OnClickListener, ActionHandler {

    private var binding: AppInboxViewBinding? = null
    private var listener: InboxCallback? = null
    /**
     * Given to InboxAdapter at setup; the adapter is notified after every change.
     */
    private val messages: ArrayList<CTInboxMessage> = ArrayList()
    private var adapter: InboxAdapter? = null
    /**
     * Created lazily on the main looper at the first delayed dismissal.
     */
    private var handler: Handler? = null

    private var helper: InboxListener? = InboxListener()
    private var stringUtils: AppInboxStringUtils? = AppInboxStringUtils()
    private var retentionHelper: HomeAdapterHolder? = HomeAdapterHolder()
    private var gson: Gson? = Gson()

    /**
     * The layout must be inflated first, because both later steps read binding.
     */
    init {
        inflateLayout(context)
        setupClickListeners()
        setupRecyclerView()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Hands the current list to the listener, then empties the local list and shows the
            // empty state.
            R.id.titleView -> {
                listener?.onMessagesLoaded(this.messages)
                this.messages.clear()
                adapter?.notifyDataSetChanged()
                updateEmptyState()
            }

            // The fragment answers this by hiding its loading indicator.
            R.id.imageView -> {
                listener?.onInboxInitialized()
            }
        }
    }

    override fun onMessageDeleted(messageId: String, position: Int) {
        // Position must be a valid index into messages, or removeAt throws
        // IndexOutOfBoundsException.
        val removed = messages.removeAt(position)
        adapter?.notifyDataSetChanged()
        // Deletion is reported through onMessageClicked, with the removed message as data.
        listener?.onMessageClicked(messageId, removed)
        updateEmptyState()
    }

    override fun onLinkClicked(deeplink: String, messageId: String) {
        listener?.onError(deeplink)
    }

    override fun onMessageClicked(messageId: String, canDelete: Boolean) {
        // The message is always marked viewed. Only when canDelete is false is a dismissal
        // scheduled: a click at time t calls onMessageDismissed at about t + 800 ms.
        listener?.onMessageViewed(messageId)
        if (!canDelete) {
            if (handler == null) {
                handler = Handler(Looper.getMainLooper())
            }
            // The runnable reads listener when it runs, so a dismissal firing after release
            // reaches no listener.
            handler?.postDelayed({ deleteMessageDelayed(this, messageId) }, 800)
        }
    }

    /**
     * Drops every helper and reference; the view is unusable for new messages afterwards.
     */
    fun release() {
        this.helper = null
        this.listener = null
        this.binding = null
        this.adapter?.release()
        this.adapter = null
        this.stringUtils = null
        this.retentionHelper = null
        this.gson = null
        this.messages.clear()
        this.handler = null
    }

    private fun inflateLayout(context: Context) {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates with no parent, so the root is attached by addView below.
        binding = AppInboxViewBinding.inflate(inflater)
        binding?.let { addView(it.root) }
    }

    private fun setupRecyclerView() {
        val binding: AppInboxViewBinding? = this.binding
        binding?.messageList?.layoutManager = LinearLayoutManager(
            binding?.root?.context, RecyclerView.VERTICAL,
            false
        )
        // A Boolean from comparing the stored language, or an empty string when none is set, with
        // the default language; it is passed to InboxAdapter.
        val deleteMessageBeforeDays =
            StringUtils.isSameLanguage(
                CountryPrefManager.getInstance().getLanguageOrDefault(""),
                LanguageManager.getInstance().getDefaultLanguage(), true
            )
        adapter = InboxAdapter(
            gson,
            retentionHelper,
            stringUtils,
            messages,
            helper,
            deleteMessageBeforeDays,
            this
        )
        this.binding?.messageList?.adapter = adapter
    }

    private fun setupClickListeners() {
        binding?.toolbarBinding?.titleView?.setOnClickListener(this)
        binding?.toolbarBinding?.imageView?.setOnClickListener(this)
    }

    /**
     * A null list adds nothing, but the adapter is still refreshed and the empty state recomputed.
     */
    fun addMessages(messages: ArrayList<CTInboxMessage>?) {
        if (messages != null) {
            this.messages.addAll(messages)
        }
        adapter?.notifyDataSetChanged()
        updateEmptyState()
    }

    fun updateMessage(messageObj: CTInboxMessage?) {
        val message = messageObj ?: return
        // Index of the first message with the same message id, or -1 if there is none.
        val messageIndex =
            (0 until this.messages.size).firstOrNull { isSameMessage(message, this, it) }
                ?: -1

        // Only the first match is replaced, and at the same position. For ids [a, b, c] and an
        // update for b, the index is 1, b is swapped in place and item 1 is redrawn. A message
        // with no match is ignored, not added.
        if (messageIndex > -1 && messageIndex < this.messages.size) {
            this.messages.removeAt(messageIndex)
            this.messages.add(messageIndex, message)
            adapter?.notifyItemChanged(messageIndex)
        }
    }

    private fun updateEmptyState() {
        // An empty list hides the title and shows the empty view; any message does the reverse.
        val toolbarVisibility = if (this.messages.size == 0) View.GONE else View.VISIBLE
        val emptyStateVisibility = if (this.messages.size != 0) View.GONE else View.VISIBLE
        binding?.toolbarBinding?.titleView?.visibility = toolbarVisibility
        binding?.emptyStateBinding?.emptyView?.visibility = emptyStateVisibility
    }

    fun setCallback(listener: InboxCallback) {
        this.listener = listener
    }

    /**
     * The cutoff from toDeleteTimestamp(30); null once release has cleared retentionHelper.
     */
    val deleteMessageBeforeDays: Long?
        get() = retentionHelper?.toDeleteTimestamp(30)

    companion object {
        private fun isSameMessage(
            message: CTInboxMessage,
            view: AppInboxView,
            index: Int
        ): Boolean {
            // Messages match by messageId alone; Kotlin == also treats two null ids as equal.
            return message.messageId == view.messages[index].messageId
        }

        private fun deleteMessageDelayed(view: AppInboxView, messageId: String) {
            view.listener?.onMessageDismissed(messageId)
        }
    }
}
