/*
 * Hosts an AppInboxView and connects its callbacks to a HomeViewModelBase shared at activity
 * scope. The host activity must implement IAppInboxHost, or attaching fails. The lifecycle sets
 * things up in order: onAttach stores the host, onCreate builds the view model, and onViewCreated
 * starts LiveData observation, wires the view callback and asks the view model to initialize the
 * inbox. View-model LiveData flows back into the view, and view events flow out to the view model
 * or the host.
 */
package com.torlevex.notificationcenter.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.clevertap.android.sdk.inbox.CTInboxMessage
import com.torlevex.notificationcenter.enums.EventServiceType
import com.torlevex.notificationcenter.ui.customviews.AppInboxView
import app.client.mobile.shared.common.dialogs.AppInboxFragmentBinding
import app.client.mobile.shared.common.dialogs.CleverTapProvider
import app.client.mobile.shared.common.dialogs.EventTracker
import t.tc.mtm.slky.cegcp.dialogs.HomeViewModelBase
import app.client.mobile.shared.common.dialogs.IAppInboxHost
import t.tc.mtm.slky.cegcp.dialogs.InboxCallback
import t.tc.mtm.slky.cegcp.dialogs.InboxManager
import app.client.mobile.shared.common.dialogs.InboxViewModelFactory

class AppInboxFragment : Fragment(), InboxCallback {

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private var binding: AppInboxFragmentBinding? = null
    /**
     * Set in onAttach and cleared in onDestroy, so host calls after that do nothing.
     */
    private var host: IAppInboxHost? = null
    private var inboxView: AppInboxView? = null

    /**
     * Assigned in initViewModel only when an activity is present; reading it while unassigned
     * throws.
     */
    private lateinit var viewModel: HomeViewModelBase

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is IAppInboxHost) {
            this.host = context
        } else {
            // Fails at attach time instead of at the first host call.
            throw ClassCastException("$context must implement IAppInboxHost")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AppInboxFragmentBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        host = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view's adapter, handler and helpers before the references are dropped, so
        // the view keeps no listener pointing at this fragment.
        inboxView?.release()
        binding = null
        inboxView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Giving the blocker a listener makes it clickable, so taps on it stop there and don't
        // reach views beneath.
        binding?.blockerView?.setOnClickListener { ignoreClick(it) }
        inboxView = binding?.inboxView
        // The callback must be set before initializeInbox, so view events raised from then on
        // reach this fragment.
        inboxView?.setCallback(this)
        // Passes the retention timestamp for 30 days back; it is null if the view or its helper is
        // gone.
        viewModel.initializeInbox(inboxView?.deleteMessageBeforeDays)
    }

    private fun initViewModel() {
        activity?.let {
            val factory =
                InboxViewModelFactory(InboxManager(CleverTapProvider.getInstance().getCleverTapApi()))
            // Using the activity as the owner lets the fragment share the view model with the
            // activity and keep it across fragment recreation.
            viewModel = ViewModelProvider(it, factory).get(HomeViewModelBase::class.java)
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Observers bound to viewLifecycleOwner are removed at onDestroyView, when inboxView
            // is also nulled.
            inboxListLiveData.observe(viewLifecycleOwner) { event ->
                event.let {
                    // A null list reaches addMessages, which then adds nothing but still refreshes
                    // the empty state.
                    inboxView?.addMessages(it as ArrayList<CTInboxMessage>?)
                }
            }
            inboxMessageLiveData.observe(viewLifecycleOwner) { event ->
                event.let {
                    inboxView?.updateMessage(it)
                }
            }
        }
    }

    /**
     * Called when the view's toolbar image is clicked.
     */
    override fun onInboxInitialized() {
        host?.hideLoading()
    }

    override fun onMessagesLoaded(messages: ArrayList<CTInboxMessage>) {
        // Selects Firebase as the event service before the messages are pushed.
        EventTracker.getInstance()?.setEventService(EventServiceType.FIREBASE)
        viewModel.pushAllMessages(messages)
    }

    override fun onMessageClicked(messageId: String, data: CTInboxMessage) {
        viewModel.clickMessage(messageId, data)
    }

    /**
     * The view reports link clicks here: loading is hidden first, then the host opens the deep
     * link.
     */
    override fun onError(deepLink: String) {
        host?.hideLoading()
        host?.openDeepLink(deepLink)
    }

    override fun onMessageViewed(messageId: String) {
        viewModel.markMessageViewed(messageId)
    }

    override fun onMessageDismissed(messageId: String) {
        viewModel.dismissMessage(messageId)
    }

    companion object {
        // Consumes clicks on the blocker view without doing anything.
        private fun ignoreClick(view: View) {}
    }
}
