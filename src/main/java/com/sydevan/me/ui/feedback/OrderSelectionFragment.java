/*
 * Shows the signed-in user's order history as a paged list from which one order is chosen for
 * feedback, and passes each choice to the hosting activity through OrderSelectionHost. onAttach
 * requires the activity to implement that interface. onCreate reads an optional preselected order
 * ID and builds the adapter with it. onViewCreated then sets up the toolbar, list, pagination
 * listener and view model, in that order, and starts the first load. Results come back through two
 * LiveData observers: history responses fill the adapter and move the pagination state, and
 * failures either drop the loading footer or show the empty state. The adapter reports the current
 * selection into selectedOrder and orderId, and these two fields decide whether a feedback request
 * goes out.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.OrderSelectionAdapter;
import t.tc.mtm.slky.cegcp.dialogs.PaginationScrollListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import app.shared.core.common.ui.dialogs.SpaceItemDecoration;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class OrderSelectionFragment extends BaseFragment implements OrderSelectionAdapter.OrderSelectionListener {
    /**
     * Bundle key written by newInstance and read by onCreate.
     */
    private static final String ORDER_ID = "ORDER_ID";

    @BindView(R.id.btn_feedback)
    AppCompatTextView btnFeedback;
    @BindView(R.id.cl_empty_order_container)
    ConstraintLayout clEmptyOrderContainer;
    /**
     * Created in onCreate, before any view exists, and attached to the list later in
     * setupRecyclerView.
     */
    public OrderSelectionAdapter orderAdapter;
    /**
     * Set in onAttach; the click and selection callbacks assume it is non-null.
     */
    public OrderSelectionHost host;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(com.pelrolia.sdk.R.id.iv_error_image)
    AppCompatImageView ivErrorImage;
    /**
     * Starts as the ID passed to newInstance, if any, and is then replaced or cleared by
     * onOrdersUpdated. A feedback request needs this field to be non-blank.
     */
    public String orderId;
    /**
     * Created in setupScrollListener. Both LiveData handlers dereference it, so it must exist
     * before initViewModel registers them.
     */
    public PaginationScrollListener paginationListener;

    @BindView(R.id.rv_order_list)
    RecyclerView rvOrderList;
    /**
     * The order most recently reported by the adapter; it is null until the adapter supplies one.
     */
    public OrderHistoryList selectedOrder;

    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.pelrolia.sdk.R.id.tv_empty_error_desc)
    AppCompatTextView tvEmptyErrorDesc;

    @BindView(com.pelrolia.sdk.R.id.tv_empty_header)
    AppCompatTextView tvEmptyHeader;

    @BindView(R.id.tv_login)
    AppCompatTextView tvLogin;

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    public AnalyticsViewModel viewModel;

    /**
     * Must be implemented by the activity that hosts this fragment; onAttach throws otherwise.
     */
    public interface OrderSelectionHost {
        void onBackClicked();

        void onFeedbackRequested(OrderHistoryList orderHistoryList, String orderId);

        void onOrderChosen(OrderHistoryList orderHistoryList, String orderId);

        void onOrderIdSelected(String orderId);
    }

    /**
     * Switches between the list and the empty panel. The feedback button is hidden whenever the
     * empty panel shows, because there is nothing to choose.
     */
    private void setEmptyState(boolean isEmpty) {
        this.rvOrderList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        this.clEmptyOrderContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        this.btnFeedback.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * A null orderId is still stored under the key, so onCreate then sets the field to null and
     * the adapter starts with no preselection.
     */
    public static BaseFragment newInstance(String orderId) {
        OrderSelectionFragment fragment = new OrderSelectionFragment();
        Bundle args = new Bundle();
        args.putString(ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ignores null events and events whose isAlreadyHandled returns true, so a failure is handled
     * only once.
     */
    private void onFailureEvent(Event resposne) {
        if (resposne == null || resposne.isAlreadyHandled()) {
            return;
        }
        hideProgressDialog();
        handleFailure((FailureResponse) resposne.getData());
        // A failure during a next-page load keeps the rows already shown and only removes the
        // footer. A failure with no page load in progress means the first page failed, so the
        // empty state is shown.
        if (this.paginationListener.isLoading()) {
            this.paginationListener.setLoading(false);
            this.orderAdapter.removeLoadingFooter();
        } else {
            setEmptyState(true);
        }
    }

    // Swallows all touches so they do not reach the views underneath this fragment.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void initViewModel() {
        // The view model comes from the shared factory, scoped to this fragment.
        AnalyticsViewModel analyticsViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory()).get(AnalyticsViewModel.class);
        this.viewModel = analyticsViewModel;
        // The screen-tracking events fire each time the view is created, not once per fragment
        // instance.
        analyticsViewModel.fireScreenEvent("Order History");
        this.viewModel.captureCurrentScreen(getActivity(), OrderHistoryFragment.class.getSimpleName());
        this.viewModel.fireScreenViewCustomEvent(OrderSelectionFragment.class.getSimpleName());
        // Observers are tied to the view's lifecycle owner, so they stop when the view is
        // destroyed and are registered again on the next onViewCreated.
        this.viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), response -> onFailureEvent(response));
        this.viewModel.getOrderHistoryLiveData().observe(getViewLifecycleOwner(), event -> onOrderHistoryResponse(event));
        // Enabling only makes the button clickable. A click still does nothing until
        // onOrdersUpdated supplies selectedOrder.
        if (!ProductTextUtils.isBlank(this.orderId)) {
            this.btnFeedback.setEnabled(true);
        }
        // This replaces the click listener that ButterKnife set on the same button during
        // onCreateView, so feedback clicks go to onFeedbackClicked from here on.
        this.btnFeedback.setOnClickListener(v -> onFeedbackClicked(v));
    }

    private void setupScrollListener() {
        // Casts the list's layout manager, so setupRecyclerView must run first. Later pages load
        // through loadOrders(false), which shows no progress dialog.
        PaginationScrollListener paginationScrollListener = new PaginationScrollListener((LinearLayoutManager) this.rvOrderList.getLayoutManager()) {
            @Override
            public void loadMoreItems() {
                OrderSelectionFragment.this.loadOrders(false);
            }
        };
        this.paginationListener = paginationScrollListener;
        this.rvOrderList.addOnScrollListener(paginationScrollListener);
    }

    private void setupRecyclerView() {
        // 1 is LinearLayoutManager.VERTICAL; with reverseLayout false the rows are listed top to
        // bottom.
        this.rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), 1, false));
        this.rvOrderList.setAdapter(this.orderAdapter);
        this.rvOrderList.addItemDecoration(new SpaceItemDecoration(32));
    }

    private void setupToolbar() {
        this.tvToolbarTitle.setText(getString(R.string.select_order));
        // The empty-state action label is made visible here, and its text is set later by
        // loadOrders.
        this.tvLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onOrdersUpdated(OrderHistoryList order, String orderId) {
        this.rvOrderList.post(() -> refreshAdapter());
        if (order == null || ProductTextUtils.isBlank(orderId)) {
            this.btnFeedback.setEnabled(false);
            this.selectedOrder = null;
            this.orderId = null;
            return;
        }
        this.btnFeedback.setEnabled(true);
        this.orderId = orderId;
        this.selectedOrder = order;
    }

    @Override
    public void onOrderSelected(OrderHistoryList order, String orderId) {
        this.host.onOrderChosen(order, order.getId());
    }

    /**
     * A signed-in user gets a fetch, with a progress dialog only when showProgress is true, and
     * the empty-state texts are set in advance. A signed-out user gets a prompt to log in and the
     * empty state right away, with no fetch.
     */
    public void loadOrders(boolean showProgress) {
        if (this.viewModel.isUserLoggedIn()) {
            if (showProgress) {
                showProgressDialog();
            }
            this.viewModel.fetchOrderHistory();
            this.tvEmptyErrorDesc.setText(getString(R.string.start_ordering_fav_items_today));
            this.tvLogin.setText(getString(R.string.explore_kfc_menu));
            return;
        }
        this.tvEmptyErrorDesc.setText(getString(R.string.login_to_view_order_history));
        setEmptyState(true);
    }

    /**
     * Runs posted on the list. The loading flag is copied from the response after the list is
     * submitted.
     */
    public final void submitOrders(OrderHistoryResponse response) {
        this.orderAdapter.submitList(response.getOrderList());
        this.paginationListener.setLoading(response.isLoading());
    }

    /**
     * A null response shows the empty state. With currentPage 2, isLoading false and five orders,
     * the footer is removed, the list is shown and the submit is posted. An empty first page shows
     * the empty state, and an empty later page leaves the current rows as they are. nextPage is
     * recorded before any of this.
     */
    public final void onOrderHistoryResponse(OrderHistoryResponse response) {
        hideProgressDialog();
        if (response != null) {
            this.paginationListener.setNextPage(response.getNextPage());
            if (response.getCurrentPage() > 1 && !response.isLoading()) {
                this.orderAdapter.removeLoadingFooter();
            }
            if (response.getOrderList() != null && response.getOrderList().size() > 0) {
                setEmptyState(false);
                this.rvOrderList.post(() -> submitOrders(response));
                return;
            } else if (response.getCurrentPage() == 1) {
                setEmptyState(true);
                return;
            } else {
                return;
            }
        }
        setEmptyState(true);
    }

    public final void onFeedbackClicked(View view) {
        // Does nothing until both an order and its ID are known.
        if (this.selectedOrder == null || ProductTextUtils.isBlank(this.orderId)) {
            return;
        }
        this.host.onFeedbackRequested(this.selectedOrder, this.orderId);
    }

    /**
     * Runs posted, possibly after the fragment has detached, so it checks the activity before
     * touching the adapter.
     */
    public final void refreshAdapter() {
        if (getActivity() == null || this.orderAdapter == null) {
            return;
        }
        this.orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OrderSelectionHost) {
            this.host = (OrderSelectionHost) context;
            return;
        }
        Resources resources = context.getResources();
        throw new IllegalStateException(resources.getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ID is read only when the key is present, so a fragment created without arguments
        // keeps a null ID.
        if (getArguments() != null && getArguments().containsKey(ORDER_ID)) {
            this.orderId = getArguments().getString(ORDER_ID);
        }
        this.orderAdapter = new OrderSelectionAdapter(this, this.orderId);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_order_selection, container, false);
        ButterKnife.bind(this, view);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent motionEvent) {
                return OrderSelectionFragment.consumeTouch(v, motionEvent);
            }
        });
        return view;
    }

    @OnClick({R.id.btn_feedback, com.pelrolia.sdk.R.id.iv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.btn_feedback) {
            if (id != com.pelrolia.sdk.R.id.iv_back) {
                return;
            }
            this.host.onBackClicked();
            return;
        }
        OrderHistoryList orderHistoryList = this.selectedOrder;
        if (orderHistoryList == null || ProductTextUtils.isBlank(this.orderId)) {
            return;
        }
        this.host.onFeedbackRequested(this.selectedOrder, this.orderId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setupRecyclerView();
        setupScrollListener();
        initViewModel();
        loadOrders(true);
    }

    @Override
    public void onOrderClicked(OrderHistoryList order) {
        this.host.onOrderIdSelected(order.getId());
    }
}
