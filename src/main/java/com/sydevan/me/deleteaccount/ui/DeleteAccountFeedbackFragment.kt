/*
 * Runs the final step of account deletion, where the user can tick feedback key areas in a grid
 * and/or type a reason, then submit or skip. Either choice tracks an event, turns on the host's
 * loading state and calls deleteAccount on the view model. onViewCreated wires everything in
 * order: observers load the key areas and rebuild the adapter, while the text watcher and
 * onRefreshUi recompute the submit button. The host activity, held as DeleteAccountHost, gets
 * loading toggles and is told when deletion returns 200.
 */
package com.sydevan.me.deleteaccount.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.lifecycle.ViewModelProvider
import com.torlevex.api.model.deleteaccount.FeedbackKeyArea
import com.qtr.hardeesburger.fastfood.R
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment
import app.core.main.shared.common.dialogs.DeleteAccountFeedbackBinding
import app.core.main.shared.common.dialogs.KeyAreaAdapter
import app.core.main.shared.common.dialogs.DeleteAccountHost
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider
import t.tc.mtm.slky.cegcp.dialogs.DeleteAccountViewModel

class DeleteAccountFeedbackFragment : BaseFragment(), View.OnClickListener, KeyAreaAdapter.Listener {

    /**
     * Starts empty, so until key areas arrive getSelectedKeyAreas returns null and the button
     * stays disabled; selection state lives on each item's isSelected flag.
     */
    private lateinit var keyAreas: List<FeedbackKeyArea>
    private lateinit var adapter: KeyAreaAdapter
    /**
     * Nulled in onDestroyView; every access uses safe calls, so calls made while no view exists do
     * nothing.
     */
    private var binding: DeleteAccountFeedbackBinding? = null
    /**
     * Set in onAttach and cleared in onDestroy.
     */
    private var loginHost: DeleteAccountHost? = null
    private var viewModel: DeleteAccountViewModel? = null

    init {
        keyAreas = emptyList()
    }


    /**
     * Enables or disables the Submit button, updates its text color, and
     * sets it as selected based on whether feedback key areas or reason text are present.
     */
    private fun updateSubmitButton() {
        binding?.btnProceed?.let { button ->
            val hasKeyAreaSelection = !ProductTextUtils.isNullOrEmpty(getSelectedKeyAreas())
            // Blank input counts as no reason: "   " trims to empty, so with no key area ticked
            // the button is disabled and greyed.
            val hasReasonText = !ProductTextUtils.isNullOrEmpty(binding?.content?.etReason?.text.toString().trim())
            val shouldEnable = hasKeyAreaSelection || hasReasonText

            // isSelected drives the enabled flag and picks the text colour, keeping the three in
            // step.
            button.isSelected = shouldEnable
            if (button.isSelected) {
                button.isEnabled = true
                button.setTextColor(ResourceProvider.getInstance().getColor(R.color.white))
            } else {
                button.isEnabled = false
                button.setTextColor(ResourceProvider.getInstance().getColor(R.color.c_697077))
            }
        }
    }

    /**
     * Initializes the RecyclerView that displays key feedback areas,
     * applying a GridLayoutManager with 3 columns and linking it to the adapter.
     */
    private fun setupKeyAreaList() {
        // Runs again on each key area emission, so a fresh layout manager and adapter replace the
        // previous ones; the adapter gets this fragment as its Listener.
        val layoutManager = GridLayoutManager(binding?.root?.context, 3);
        binding?.content?.rvKeyAreas?.layoutManager =layoutManager

        adapter = KeyAreaAdapter(keyAreas, this)
        binding?.content?.rvKeyAreas?.adapter = adapter

    }

    /**
     * Attaches click listeners to various UI buttons including proceed,
     * skip and delete, and back buttons.
     */
    private fun setupClickListeners() {
        binding?.btnProceed?.setOnClickListener(this);
        binding?.consMain?.setOnClickListener(this)
        binding?.tvSkipAndDel?.setOnClickListener(this)
        binding?.header?.ivBack?.setOnClickListener(this)
    }

    /**
     * Initializes the DeleteAccountViewModel using a ViewModelFactory.
     * Observes account deletion and failure responses and loads key feedback areas.
     */
    private fun setupViewModelAndObservers() {
        // Scoped to this fragment, so the view model survives view recreation while the fragment
        // lives.
        viewModel = ViewModelProvider(this, ViewModelFactoryProvider.get().provideDeleteAccountFactory())[DeleteAccountViewModel::class.java]

        // Loading is cleared for every emission, but events flagged isAlreadyHandled skip
        // handleFailure, so only fresh failures reach it.
        viewModel?.failureResponseLiveData?.observe(viewLifecycleOwner) { event ->
            loginHost?.setLoading(false)
            if (event.isAlreadyHandled.not()) {
                handleFailure(event.data)
            }
        }

        viewModel?.deleteResultLiveData?.observe(viewLifecycleOwner) { event ->
            loginHost?.setLoading(false)
            if (event.isAlreadyHandled.not()) {
                val result = event.data
                // Only a result of exactly 200 counts as success; any other value just clears
                // loading.
                if (result != null && result == 200) {
                    viewModel?.trackEvent("AccountDeletedSuccessfully", null, null, null)
                    loginHost?.onAccountDeleted()
                }
            }
        }

        viewModel?.keyAreasLiveData?.observe(viewLifecycleOwner) { event ->
            if (event != null && event.isAlreadyHandled.not()) {
                event.data?.let {
                    // Replaces the list and rebuilds the grid; a null payload leaves the current
                    // list untouched.
                    this.keyAreas = it
                    setupKeyAreaList()
                }
            }
        }

        // Called after all observers are registered, so its result reaches the key area observer.
        viewModel?.loadKeyAreas()
    }

    /**
     * Sets the title of the screen to indicate the final step during account deletion.
     */
    private fun setTitleText() {
        binding?.header?.tvTitle?.text = ResourceProvider.getInstance().getString(R.string.s_final_step)
    }

    override fun onRefreshUi() {
        // Re-evaluates the submit button from the current selection and reason text.
        updateSubmitButton()
    }

    /**
     * Sets the window's soft input mode to adjust resize to ensure visibility
     * of input fields when keyboard appears.
     */
    fun setSoftInputAdjustResize() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }


    /**
     * Returns a comma-separated string of selected key area keys from the key area list.
     */
    fun getSelectedKeyAreas(): String? {
        // Example: A selected, B not, C selected gives "A,C"; nothing selected returns null.
        // Because the check is isNullOrEmpty, an empty first key is replaced by the next one
        // rather than joined.
        var selectedKeyAreas: String? = null
        for (data in keyAreas) {
            if (data.isSelected) {
                selectedKeyAreas = when {
                        ProductTextUtils.isNullOrEmpty(selectedKeyAreas) -> {
                            data.keyArea
                        }else -> {
                            selectedKeyAreas.plus(",").plus(data.keyArea)
                        }
                    }
            }
        }
        return selectedKeyAreas
    }

    /**
     * Adds a TextWatcher to the feedback EditText to update the character count
     * and refresh the submit button state in real time.
     */
    fun registerTextWatcher() {
        binding?.content?.etReason?.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Only afterTextChanged does work, so the counter and button update once per edit; the
            // other two callbacks are deliberately empty.
            override fun afterTextChanged(s: Editable?) {
                updateCharCounter()
                updateSubmitButton()
            }
        })
    }


    fun updateCharCounter() {
        binding?.content?.tvCharCount?.let {
            // Shows the current length followed by the s_max_char string, e.g. 12 typed characters
            // gives "12" plus that text.
            it.text = "${binding?.content?.etReason?.text?.length}${
                ResourceProvider.getInstance().getString(R.string.s_max_char)
            }"
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement DeleteAccountHost; attaching to anything else throws.
        if (context is DeleteAccountHost) {
            loginHost = context
        } else {
            throw IllegalStateException(
                context.resources.getString(
                    com.pelrolia.sdk.R.string.host_must_implement_iloginhost
                )
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Deliberately empty; the listener only makes the container clickable, so taps on it
            // do nothing further.
            R.id.cons_main -> {

            }
            R.id.btn_proceed -> {
                // Submit sends the selected keys and the untrimmed reason text. Loading stays on
                // until the failure or result observer clears it.
                viewModel?.trackEvent("FeedBackForm", "SUBMIT&DELETE", getSelectedKeyAreas(), binding?.content?.etReason?.text.toString())
                loginHost?.setLoading(true)
                viewModel?.deleteAccount()
            }
            R.id.tv_skip_and_del -> {
                // Skip deletes without sending any feedback values.
                viewModel?.trackEvent("FeedBackForm", "SKIP&DELETE", null, null)
                loginHost?.setLoading(true)
                viewModel?.deleteAccount()
            }
            // Matched against the id from the other R class, because ivBack is found there rather
            // than in this app's R.
            com.pelrolia.sdk.R.id.iv_back -> {
                viewModel?.trackEvent("FeedBackForm", "Cancel", null, null)
                // Cancel only tracks the event and goes back; nothing is deleted.
                onBackClicked()
            }
            else -> {

            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DeleteAccountFeedbackBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        loginHost = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here rather than in
        // onDestroy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setSoftInputAdjustResize()
        setTitleText()
        // Observers use viewLifecycleOwner, which exists only once the view is created, so this
        // setup belongs here and not in onCreate.
        setupViewModelAndObservers()
        setupClickListeners()
        updateCharCounter()
        registerTextWatcher()
        // Runs last, so the button starts disabled while the list is empty and the reason field is
        // blank.
        updateSubmitButton()
    }
}
