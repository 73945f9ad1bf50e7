/*
 * Lets a user look up an order by order id and mobile number, and lists orders supplied by
 * OrderViewModel. The attaching context must implement TrackOrderHost, which carries out every
 * navigation. The adapter is built in onCreate, and the views and view model are set up in
 * onViewCreated. There, text watchers restyle the submit button once the number reaches the
 * configured phone length and an order id is present. Submitting fetches the order, and
 * onOrderTracked picks the host screen from its status and type. View-model LiveData report
 * failures, field errors and progress.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.OrderConstants$TrackOrderFor;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.Arrays;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OrderHistoryAdapter;
import t.tc.mtm.slky.cegcp.dialogs.OrderHistoryDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.OrderViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class TrackOrderFragment extends BaseFragment implements OrderHistoryAdapter.OrderActionListener {

    /**
     * Navigation callbacks supplied by the host; the fragment does no navigation of its own.
     */
    public interface TrackOrderHost {
        void onBackClicked();

        void openTrackOrder(OrderConstants$TrackOrderFor currentState, String orderId);

        void openOrderWithFlags(String orderId, boolean removeTag, boolean selected);

        void openOrderDetails(OrderHistoryList item, String orderId);

        void openDeliveryTracking(String orderId);

        void openOrderStatus(OrderHistoryList item, OrderHistoryList.OrderStatus status);
    }


    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;

    @BindView(R.id.tv_recent_order_label)
    AppCompatTextView tvRecentOrderLabel;

    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_order_track_list)
    RecyclerView rvOrderTrackList;

    public OrderHistoryAdapter adapter;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(R.id.et_order_id)
    TextInputEditText etOrderId;

    @BindView(R.id.et_country_code)
    AppCompatEditText etCountryCode;

    @BindView(R.id.et_mobile_number)
    TextInputEditText etMobileNumber;

    @BindView(R.id.til_order_id)
    TextInputLayout tilOrderId;

    @BindView(R.id.til_mobile_num)
    TextInputLayout tilMobileNum;

    @BindView(R.id.btn_submit)
    AppCompatButton btnSubmit;

    @BindView(R.id.cl_fill_order_info_container)
    ConstraintLayout clFillOrderInfoContainer;

    public OrderViewModel viewModel;
    public TrackOrderHost host;

    /**
     * Throws IllegalArgumentException if the context is not a TrackOrderHost, so host is non-null
     * once attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TrackOrderHost) {
            host = (TrackOrderHost) context;
        } else {
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so it outlives view recreation; setupOrderList
        // attaches it to each new RecyclerView.
        adapter = new OrderHistoryAdapter(new OrderHistoryDiffCallback(), this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_order, container, false);
        ButterKnife.bind(TrackOrderFragment.this, view);
        // The root consumes every touch, so touches on empty areas are not passed on to views
        // underneath.
        view.setOnTouchListener((v, event) -> onTouch(v, event));
        return view;
    }


    @OnClick({R.id.btn_submit, com.pelrolia.sdk.R.id.iv_back})
    public void onViewClicked(View view) {
        // Both buttons share this handler. The submit button's styling does not gate it, so
        // trackOrder runs on every submit click.
        switch (view.getId()) {
            case R.id.btn_submit:
                trackOrder();
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                hideKeyboard();
                host.onBackClicked();
                break;
        }

    }

    /**
     * Each call registers a new observer on the LiveData returned by fetchOrderHistory, owned by
     * the fragment rather than its view. The calling code comes from preferences, not from
     * etCountryCode. The progress dialog shown here is hidden by onOrderTracked or
     * onProgressChanged.
     */
    public void trackOrder() {
        hideKeyboard();
        showProgressDialog();
        viewModel.fetchOrderHistory(etOrderId.getText().toString(),
                etMobileNumber.getText().toString(), PrefManager.getInstance().getCountryCallingCode()).observe(TrackOrderFragment.this, TrackOrderFragment.this::onOrderTracked);
    }


    @Override
    public void onViewCreated(View view,
                              Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: views are configured and the view model created before the text watchers,
        // because checkValidNumber reads viewModel.
        setupInputs();
        setupOrderList();
        initViewModel();
        styleDefaultSubmit();
        addTextWatchers();
        // Applies an input filter built from the listed characters and the maximum length in
        // R.integer.maximum_order_no_chars.
        AndroidUtils.applyInputFilter(etOrderId, "£₩¤♡《》¡¿¦¬§₹•√π÷×¶∆€¥¢°©®™✓[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）—+-|{}【】[]‘；：”“’。，、？]\"", getResources().getInteger(R.integer.maximum_order_no_chars));
        AndroidUtils.configureEditText(etMobileNumber);
        AndroidUtils.configureEditText(etOrderId);
    }

    /**
     * Observers use the view lifecycle, so they are removed with the view. The screen events fire
     * each time a view is created.
     */
    public void initViewModel() {
        viewModel = new ViewModelProvider(
                this, ViewModelFactoryProvider.instance()
                .viewModelFactory()).get(OrderViewModel.class);
        viewModel.fireScreenEvent("Track Current Order");
        viewModel.captureCurrentScreen(getActivity(), TrackOrderFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(TrackOrderFragment.class.getSimpleName());
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailure);
        observeOrderTrack();
        viewModel.getValidationErrorLiveData().observe(getViewLifecycleOwner(), this::onMobileNumberError);
        viewModel.getEmptyFieldErrorLiveData().observe(getViewLifecycleOwner(), this::onOrderIdError);
        // This LiveData carries a Boolean progress flag, and only false hides the dialog.
        viewModel.getInvalidInputLiveData().observe(getViewLifecycleOwner(), this::onProgressChanged);

    }

    private void setupOrderList() {
        rvOrderTrackList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvOrderTrackList.setAdapter(adapter);
        // Nested scrolling is off so the list scrolls together with the outer NestedScrollView.
        rvOrderTrackList.setNestedScrollingEnabled(false);
    }

    private void setupInputs() {
        tvToolbarTitle.setText(getString(R.string.track_order));
        // Caps typed digits at the configured phone length, which the watchers require as an exact
        // match.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getPhnLength())});
        if (PrefManager.getInstance().isArabic()) {
            // Any plus signs are removed and one is put in front, so "20" and "+20" both show
            // "+20".
            etCountryCode.setText("+" + PrefManager.getInstance().getCountryCallingCode().replace("+", ""));
        } else {
            etCountryCode.setText(PrefManager.getInstance().getCountryCallingCode());
        }
    }

    public final void addTextWatchers() {
        // Enables the active style only when the number has exactly the phone length and an order
        // id is present. It also validates any non-empty text and drops a leading zero at full
        // length.
        etMobileNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example with phone length 9: "012345678" first turns the button active if an
                // order id is present, and then the zero is dropped.
                if (s.toString().length() == PrefManager.getInstance().getPhnLength() && !TextUtils.isEmpty(etOrderId.getText())) {
                    activateSubmit(TrackOrderFragment.this);
                } else {
                    deactivateSubmit(TrackOrderFragment.this);
                }

                if (s.length() > 0) {
                    validateMobileNumber(TrackOrderFragment.this, s);

                    if (s.toString().length() == PrefManager.getInstance().getPhnLength()) {
                        // Drop a leading zero once the full number length is reached
                        if (s.toString().charAt(0) == '0') {
                            String mobileNumber = s.toString().substring(1);
                            // setText re-enters onTextChanged with "12345678". At length 8 the
                            // button returns to the default style, so one more digit is needed.
                            etMobileNumber.setText(mobileNumber);
                            etMobileNumber.setSelection(mobileNumber.length());
                        }
                    } else {
                        TrackOrderFragment.deactivateSubmit(TrackOrderFragment.this);
                    }
                } else {
                    // Empty text clears any error and resets the button.
                    TrackOrderFragment.deactivateSubmit(TrackOrderFragment.this);
                    tilMobileNum.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each edit clears the previous error before the new text is checked.
                tilMobileNum.setError(null);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Applies the same completeness rule from the order-id side, so either field can complete
        // the pair.
        etOrderId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (etMobileNumber.getText().toString().length() == PrefManager.getInstance().getPhnLength()
                        && !TextUtils.isEmpty(s)) {
                    activateSubmit(TrackOrderFragment.this);
                } else {
                    deactivateSubmit(TrackOrderFragment.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The order-id error is cleared after every edit.
                tilOrderId.setError(null);

            }
        });
    }


    /**
     * Observes only if a network is available when the view is created; otherwise this view never
     * receives the list.
     */
    public final void observeOrderTrack() {
        if (NetworkUtils2.isNetworkAvailable()) {
            viewModel.getOrderHistoryListLiveData().observe(getViewLifecycleOwner(), this::onTrackListLoaded);
        }
    }

    /**
     * The event data must be a List of OrderHistoryList, which is passed to submitOrderHistory.
     */
    public final void onTrackListLoaded(Event event) {
        if (null != event && !event.isAlreadyHandled()) {
            List<OrderHistoryList> orderHistoryList = (List<OrderHistoryList>) event.getData();
            adapter.submitOrderHistory(orderHistoryList);
        }
    }

    /**
     * Null events and those already handled are skipped, including for hiding the progress dialog.
     */
    public final void onOrderTracked(Event event) {
        if (null != event && !event.isAlreadyHandled()) {
            hideProgressDialog();
            OrderHistoryList responseItem = (OrderHistoryList) event.getData();
            if ((null != responseItem) && (null!= responseItem.getStatus())) {
                // Canceled, failed and pending orders all open the track-order screen with OTHER
                // and the order id.
                if ((responseItem.getStatus() == OrderHistoryList.OrderStatus.CANCELED) || (responseItem.getStatus() == OrderHistoryList.OrderStatus.FAILURE)) {
                    host.openTrackOrder(OrderConstants$TrackOrderFor.OTHER, responseItem.getId());
                } else if ((responseItem.getStatus() == OrderHistoryList.OrderStatus.PENDING)) {
                    host.openTrackOrder(OrderConstants$TrackOrderFor.OTHER, responseItem.getId());
                } else {
                    // PENDING already took the branch above, so here only CLOSED keeps a delivery
                    // order off the delivery-tracking screen.
                    final List notTrackable = Arrays.asList(OrderHistoryList.OrderStatus.PENDING, OrderHistoryList.OrderStatus.CLOSED);
                    boolean isTrackableOrder = (responseItem.getStatus() != null && !notTrackable.contains(responseItem.getStatus()));

                    if ((responseItem.getOrderType() != null) && (responseItem.getOrderType().equalsIgnoreCase("DELIVERY")) && isTrackableOrder) {
                        host.openDeliveryTracking(responseItem.getId());
                    } else {
                        // Orders that are not delivery, or are closed, save the typed order id
                        // under "TrackOrder" before the details screen opens.
                        viewModel.saveCredentials("TrackOrder", etOrderId.getText().toString());
                        host.openOrderDetails(responseItem, responseItem.getId());
                    }
                }

                // Clearing both fields fires the watchers, which reset the button. The fields are
                // kept when the response or its status is null.
                etOrderId.setText(null);
                etMobileNumber.setText(null);
            }

        }
    }

    private void onFailure(Event event) {
        if (null != event && !event.isAlreadyHandled()) {
            handleFailure((FailureResponse) event.getData());
        }
    }

    /**
     * Shows the view model's message for the ValidationError and moves focus and the keyboard to
     * the number field.
     */
    private void onMobileNumberError(Event event) {
        if (null != event && !event.isAlreadyHandled()) {
            tilMobileNum.setError(viewModel.getValidationMessage((ValidationError) event.getData()));
            etMobileNumber.requestFocus();
            showKeyboard();
        }
    }

    /**
     * Uses the view model's input hint as the error text and focuses the order-id field.
     */
    private void onOrderIdError(Event event) {
        if (null != event && !event.isAlreadyHandled()) {
            tilOrderId.setError(viewModel.getInputHint());
            etOrderId.requestFocus();
            showKeyboard();
        }
    }


    private static boolean onTouch(View v, MotionEvent event) {
        return true;
    }


    /**
     * Track and details taps both go through navigateToOrder with the item's own status.
     */
    @Override
    public void onOrderTrackSelected(OrderHistoryList item) {
        navigateToOrder(item, item.getStatus());
    }

    @Override
    public void onOrderDetailsSelected(OrderHistoryList item) {
        navigateToOrder(item, item.getStatus());
    }

    /**
     * Copies the id to the clipboard under the order id label and confirms with a short toast.
     */
    @Override
    public void onOrderReferenceSelected(String orderId) {
        AndroidUtils.copyToClipboard(getString(R.string.order_id),
                orderId, App.getContext());
        Toast.makeText(App.getContext(),
                ResourceProvider.Companion.from(App.getContext()).getString(R.string.text_copied_to_clipboard),
                Toast.LENGTH_SHORT).show();
    }

    private void onProgressChanged(Event event) {
        if (null != event && !event.isAlreadyHandled()) {
            boolean isInProgress = (Boolean) event.getData();

            if (!isInProgress) {
                hideProgressDialog();
            }
        }
    }

    /**
     * These static wrappers let the anonymous watchers call the instance styling and validation
     * methods.
     */
    public static void activateSubmit(TrackOrderFragment trackOrderFragment) {
        trackOrderFragment.styleActiveSubmit();
    }

    public static void deactivateSubmit(TrackOrderFragment trackOrderFragment) {
        trackOrderFragment.styleDefaultSubmit();
    }

    public static void validateMobileNumber(TrackOrderFragment trackOrderFragment, CharSequence s) {
        trackOrderFragment.checkValidNumber(s);
    }

    /**
     * Checks only non-empty text. A leading zero is ignored when more digits follow, so "05" is
     * checked as "5" while "0" stays "0". When isSameValue returns false for the preference's
     * start pattern, the error text comes from getCustomerId.
     */
    public final void checkValidNumber(CharSequence s) {

        if (s.length() > 0) {
            String number;

            if (s.length() > 1) {
                if (s.toString().charAt(0) == '0') {
                    number = s.toString().substring(1);
                } else {
                    number = s.toString();
                }
            } else {
                number = s.toString();
            }

            if (!viewModel.isSameValue(PrefManager.getInstance().getNumStartRegex(), number)) {
                tilMobileNum.setError(viewModel.getCustomerId());
            } else {
                tilMobileNum.setError(null);
            }
        }
    }


    /**
     * Does nothing when item, status or host is null. Delivery orders whose status is not in
     * INACTIVE_ORDER_HISTORY_STATUSES open delivery tracking; all others save the item's id and
     * open the status screen.
     */
    public final void navigateToOrder(OrderHistoryList item, OrderHistoryList.OrderStatus status) {
        if (item != null && status != null) {
            if (null != host) {
                // Uses AppConstants.INACTIVE_ORDER_HISTORY_STATUSES, while onOrderTracked uses its own
                // PENDING/CLOSED list.
                boolean isTrackableOrder = (item.getStatus() != null && !AppConstants.INACTIVE_ORDER_HISTORY_STATUSES.contains(item.getStatus()));

                if ((item.getOrderType() != null) && (item.getOrderType().equalsIgnoreCase("DELIVERY")) && isTrackableOrder) {
                    host.openDeliveryTracking(item.getId());
                } else {
                    viewModel.saveCredentials("TrackOrder", item.getId());
                    host.openOrderStatus(item, status);
                }
            }
        }
    }


    /**
     * Default look, used at start and whenever the input pair is incomplete; only the appearance
     * changes.
     */
    public final void styleDefaultSubmit() {
        btnSubmit.setBackgroundDrawable(ResourceProvider.Companion.from(App.getContext()).getDrawable(R.drawable.select_background));
        btnSubmit.setTextColor(ResourceProvider.Companion.from(App.getContext()).getColor(R.color.login_select_text_color));
    }

    /**
     * Active look, shown while both inputs are complete.
     */
    public final void styleActiveSubmit() {
        btnSubmit.setBackgroundDrawable(ResourceProvider.Companion.from(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSubmit.setTextColor(ResourceProvider.Companion.from(App.getContext()).getColor(R.color.white));
    }

}
