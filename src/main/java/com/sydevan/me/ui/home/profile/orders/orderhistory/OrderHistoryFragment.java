/*
 * Shows the signed-in user's order history as a paged vertical list. An empty-state panel replaces
 * the list when there are no orders, the user is signed out, or loading fails. onViewCreated sets
 * up the toolbar, list, pagination and view model in order and then requests the first page. The
 * scroll listener requests later pages, and results come back through LiveData observed in
 * initViewModel. Navigation goes through the OrderHistoryHost that the hosting context must
 * implement. Reordering takes two steps, each behind a progress dialog: fetch reorder data by
 * order id, then submit its items.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.content.Context;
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

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AnalyticsViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.OrderHistoryAdapter2;
import t.tc.mtm.slky.cegcp.dialogs.PaginationScrollListener;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class OrderHistoryFragment extends BaseFragment implements OrderHistoryAdapter2.Listener {

    /**
     * Set in onAttach. Every navigation action goes through it.
     */
    public OrderHistoryHost listener;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    protected AppCompatTextView tvToolbarTitle;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_order_list)
    protected RecyclerView rvOrderList;
    @BindView(com.pelrolia.sdk.R.id.tv_empty_header)
    AppCompatTextView tvEmptyHeader;
    @BindView(com.pelrolia.sdk.R.id.iv_error_image)
    AppCompatImageView ivErrorImage;
    @BindView(R.id.cl_empty_order_container)
    protected ConstraintLayout clEmptyOrderContainer;
    @BindView(com.pelrolia.sdk.R.id.tv_empty_error_desc)
    AppCompatTextView tvEmptyErrorDesc;
    @BindView(R.id.tv_login)
    AppCompatTextView tvLogin;

    /**
     * Created in initViewModel. loadOrders and the click handlers call it, so they must not run
     * before onViewCreated has reached that step.
     */
    public AnalyticsViewModel viewModel;
    /**
     * Created in onCreate, before the view exists, so that setupRecycler can attach it to the
     * list.
     */
    public OrderHistoryAdapter2 adapter;
    public PaginationScrollListener scrollListener;

    public static OrderHistoryFragment newInstance() {
        return new OrderHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_order_history, container, false);
        ButterKnife.bind(this, v);
        v.setOnTouchListener((view, motionEvent) -> {
            return consumeTouch(view, motionEvent);
        });
        return v;
    }

    // Swallows touches so they do not reach the views behind this fragment.
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters. setupPagination casts the layout manager that setupRecycler installs,
        // and loadOrders reads viewModel, which initViewModel creates.
        setupToolbar();
        setupRecycler();
        setupPagination();
        initViewModel();
        loadOrders(true);
    }

    private void setupPagination() {
        // The cast relies on setupRecycler having installed a LinearLayoutManager. Any other
        // layout manager would throw ClassCastException here.
        scrollListener = new PaginationScrollListener((LinearLayoutManager) rvOrderList.getLayoutManager()) {
            @Override
            public void loadMoreItems() {
                // Later pages load without the full-screen progress dialog.
                loadOrders(false);
            }
        };
        rvOrderList.addOnScrollListener(scrollListener);
    }

    private void setupRecycler() {
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvOrderList.setAdapter(adapter);
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.order_history));
        // The label of tvLogin is chosen later, in loadOrders, according to login state.
        tvLogin.setVisibility(View.VISIBLE);
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                listener.onBackClicked();
                return;
            case R.id.tv_login:
                // Signed-out users are sent to login. Signed-in users close this screen and then
                // browse the menu, in that order.
                if (!viewModel.isLoggedIn()) {
                    listener.onLoginRequested();
                } else {
                    listener.onBackClicked();
                    listener.onBrowseMenu();
                }
                return;
            default:
                return;
        }
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory()).get(AnalyticsViewModel.class);
        viewModel.fireScreenEvent("Order History");
        viewModel.captureCurrentScreen(getActivity(), OrderHistoryFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(OrderHistoryFragment.class.getSimpleName());

        // Observers are bound to the view lifecycle. They stop when the view is destroyed and are
        // registered again on the next onViewCreated.
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::handleFailureEvent);
        viewModel.getOrderHistory().observe(getViewLifecycleOwner(), this::handleOrderHistory);
    }

    private void handleOrderHistory(OrderHistoryResponse event) {
        hideProgressDialog();
        if (event != null) {
            // The next page is recorded first, so the scroll listener knows whether more pages
            // exist even when this page is empty.
            scrollListener.setNextPage(event.getNextPage());
            // After page 1, the footer row added for the load is removed once loading has
            // finished. For example, page 2 with isLoading false removes it, while page 1 never
            // does.
            if (event.getCurrentPage() > 1 && !event.isLoading()) {
                adapter.removeLoadingFooter();
            }
            // An empty result shows the empty state only on page 1. An empty later page leaves the
            // rows already shown in place.
            if (event.getOrderList() == null || event.getOrderList().size() <= 0) {
                if (event.getCurrentPage() == 1) {
                    showEmptyState(true);
                }
            } else {
                showEmptyState(false);
                // post queues the submit on the list's message queue instead of running it inside
                // this observer callback.
                rvOrderList.post(() -> submitOrders(event));
            }
        } else {
            showEmptyState(true);
        }
    }

    private void submitOrders(OrderHistoryResponse response) {
        adapter.submitList(response.getOrderList());
        // The scroll listener's loading flag follows the response's flag, and is set only after
        // the list has been submitted.
        scrollListener.setLoadingMore(response.isLoading());
    }

    private void handleFailureEvent(Event<FailureResponse> event) {
        // Events already marked handled are skipped, so a failure that LiveData delivers again is
        // not processed twice.
        if (event != null && !event.isAlreadyHandled()) {
            FailureResponse failureResponse = event.getData();
            hideProgressDialog();
            handleFailure(failureResponse);
            // A failure during a load-more only clears the loading state and the footer, keeping
            // the rows already shown. Any other failure swaps the list for the empty state.
            if (scrollListener.isLoadingMore()) {
                scrollListener.setLoadingMore(false);
                adapter.removeLoadingFooter();
                return;
            }
            showEmptyState(true);
        }
    }


    /**
     * Exactly one of the list and the empty panel is visible at a time.
     */
    public void showEmptyState( boolean show) {
        rvOrderList.setVisibility(show ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewDetailsClicked(OrderHistoryList orderHistoryList) {
        listener.onOrderDetails( orderHistoryList.getId());
        viewModel.reOrderEvent("My Profile", orderHistoryList,3, "View Details","view");
    }

    @Override
    public void onReorderClicked(OrderHistoryList orderHistoryList) {

        // The reorder for the clicked order starts only when the view model's reorder event emits.
        viewModel.getReorderEvent().observe(getViewLifecycleOwner(), new EventObserver<Event<String>>() {
            @Override
            public void onChanged(Event<String> event) {
                reorderFromList( orderHistoryList);
            }
        });

    }

    @Override
    public void onOrderCancel(OrderHistoryList orderHistoryList,boolean isFromList) {
        viewModel.cancelOrder(orderHistoryList);
    }

    @Override
    public void onFavoriteToggled(OrderHistoryList orderHistoryList, boolean isFavorite) {
        viewModel.toggleFavorite(orderHistoryList);
    }

    private void reorderFromList( OrderHistoryList orderHistoryList) {
        reorder(orderHistoryList);
    }

    private void reorder( OrderHistoryList orderHistoryList) {
        showProgressDialog();
        viewModel.reOrderEvent("My Profile", orderHistoryList,2, "Reorder","Click");
        // This is observed with the fragment as owner, not the view lifecycle, so the observer
        // lasts until the fragment itself is destroyed.
        viewModel.reorderById( orderHistoryList.getId()).observe(this, this::onFirstTimeReorderFetched);
    }

    private void onFirstTimeReorderFetched(Event<Result<ReorderResponse>> event) {
        // Does nothing once the fragment has no activity, or when the event was already handled.
        if (getActivity() != null && event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            Result<ReorderResponse> result = event.getData();
            if (result != null && result.isSuccessful() && result.getData() != null) {
                ReorderResponse reorderResponse = result.getData();
                // The dialog hidden above is shown again for the second step, which submits the
                // fetched items.
                showProgressDialog();
                viewModel.reorderItems(reorderResponse).observe(getViewLifecycleOwner(), this::onReorderComplete);
            } else if (result != null && result.getFailureResponse() != null && !StringUtils.isBlank(result.getFailureResponse().getMessage())) {
                showShortToast(result.getFailureResponse().getMessage());
            }
        }
    }

    private void onReorderComplete(Integer result) {
        hideProgressDialog();
        // Any non-null result counts as completion, but only while the fragment still has an
        // activity and a view. The screen then closes and the host selects tab 3.
        if (result != null && getActivity() != null && getView() != null) {
            listener.onBackClicked();
            listener.onTabSelected(3);
        }
    }

    /**
     * When signed out, nothing is fetched and the empty state shows a login prompt. When signed
     * in, the next batch is fetched, and the progress dialog appears only if showProgress is true,
     * as on the first load.
     */
    public void loadOrders( boolean showProgress) {
        if (viewModel.isLoggedIn()) {
            if (showProgress) {
                showProgressDialog();
            }
            viewModel.fetchOrders();
            // These texts set up the empty state in advance, in case the fetch returns no orders.
            tvEmptyErrorDesc.setText(getString(R.string.start_ordering_fav_items_today));
            tvLogin.setText(getString(R.string.explore_kfc_menu));
            return;
        }
        tvEmptyErrorDesc.setText(getString(R.string.login_to_view_order_history));
        showEmptyState(true);
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        // If the context does not implement OrderHistoryHost, attach fails with
        // IllegalStateException, so listener is never left null after a successful attach.
        if (context instanceof OrderHistoryHost) {
            listener = (OrderHistoryHost) context;
            return;
        }
        throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new OrderHistoryAdapter2(this);
    }

    public interface OrderHistoryHost {
        void onBackClicked();

        void onBrowseMenu();

        void onLoginRequested();

        void onOrderDetails( String orderId);

        void onTabSelected(int tab);

    }
}
