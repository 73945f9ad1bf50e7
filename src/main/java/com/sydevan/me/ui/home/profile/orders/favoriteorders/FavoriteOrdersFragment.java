/*
 * Shows the user's favorite orders in a paged vertical list, and swaps in an empty panel when
 * there is nothing to show, when loading fails or when the user is signed out. onViewCreated sets
 * up the toolbar, list, scroll listener and view-model observers in that order, then requests the
 * first page. The observers feed onOrderHistoryChanged and onFailureEvent, which switch between
 * list and panel and keep the pagination loading flag in step. A reorder runs in two stages: fetch
 * the order by id, then add its items to the cart, after which the host goes back and opens tab 3.
 */
package com.sydevan.me.ui.home.profile.orders.favoriteorders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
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
import t.tc.mtm.slky.cegcp.dialogs.FavoriteOrdersAdapter;
import t.tc.mtm.slky.cegcp.dialogs.PaginationScrollListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class FavoriteOrdersFragment extends BaseFragment implements FavoriteOrdersAdapter.OrderActionListener {
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_explore)
    AppCompatButton tvAddFavourite;
    @BindView(R.id.cl_empty_error_container_fav)
    ConstraintLayout clEmptyOrderContainer;
    @BindView(R.id.tv_error_desc)
    AppCompatTextView tvEmptyErrorDesc;

    @BindView(R.id.rv_fav_order_list)
    RecyclerView rvOrderList;

    /**
     * Created in setupPagination and dereferenced by both observers, so it must exist before
     * initViewModel registers them.
     */
    public PaginationScrollListener paginationListener;

    public FavoriteOrdersFragment.FavoriteOrdersHost host;
    /**
     * Read from the arguments in onCreate; stays false when the fragment was built without
     * arguments.
     */
    public boolean hideToolbar = false;

    /**
     * Navigation contract the attaching context must implement, as enforced in onAttach; the
     * fragment never navigates on its own.
     */
    public interface FavoriteOrdersHost {

        void openLogin();

        void openExplore();

        void onBackClicked();

        void openTab(int tab);
    }

    public FavoriteOrdersAdapter adapter;
    public AnalyticsViewModel viewModel;

    /**
     * Entry point used by the reorder-event observer; it only forwards to reorder.
     */
    public static void reorderFromEvent(FavoriteOrdersFragment fragment, OrderHistoryList data) {
        fragment.reorder(data);
    }

    /**
     * The flag travels in the arguments Bundle under "hideToolbar", so the platform restores it
     * when the fragment is recreated, and onCreate reads it back.
     */
    public static FavoriteOrdersFragment newInstance(boolean hideToolbar) {
        FavoriteOrdersFragment fragment = new FavoriteOrdersFragment();
        Bundle args = new Bundle();
        args.putBoolean("hideToolbar", hideToolbar);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Events already marked handled are skipped, so a redelivered failure is not reported twice. A
     * failure during a scroll-triggered page load only drops the loading footer and keeps the rows
     * already shown; any other failure shows the empty panel.
     */
    private void onFailureEvent(Event<FailureResponse> event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            handleFailure(event.getData());
            if (paginationListener.isLoading()) {
                paginationListener.setLoading(false);
                adapter.removeLoadingFooter();
            } else
                showEmptyState(true);
        }
    }

    private void initViewModel() {

        // The view model is scoped to this fragment and built by the shared factory.
        viewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory())
                .get(AnalyticsViewModel.class);
        // Both observers follow the view lifecycle, so they detach when the view is destroyed and
        // are added again on the next onViewCreated.
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> onFailureEvent(event));

        viewModel.getOrderHistoryLiveData().observe(getViewLifecycleOwner(), order -> onOrderHistoryChanged(order));
    }

    private void submitOrders(OrderHistoryResponse result) {
        adapter.submitList(result.getOrderList());
        // The loading flag comes from the response, so the scroll listener resumes requesting
        // pages only when the response says loading has finished.
        paginationListener.setLoading(result.isLoading());
    }

    // Consumes touches so they do not reach the views underneath this fragment.
    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time, so the host calls elsewhere can use the field without null
        // checks.
        if (!(context instanceof FavoriteOrdersFragment.FavoriteOrdersHost)) {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
        host = (FavoriteOrdersFragment.FavoriteOrdersHost) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hideToolbar = getArguments().getBoolean("hideToolbar");
        }

        adapter = new FavoriteOrdersAdapter(this);

    }

    /**
     * Traced cases: a page-2 response with isLoading false removes the footer; any page with rows
     * shows the list; page 1 with no rows shows the empty panel; page 2 with no rows keeps the
     * current list; a null response shows the panel.
     */
    private void onOrderHistoryChanged(OrderHistoryResponse orderHistoryResponse) {
        hideProgressDialog();
        if (orderHistoryResponse != null) {
            paginationListener.setNextPage(orderHistoryResponse.getNextPage());
            if (orderHistoryResponse.getCurrentPage() > 1 && !orderHistoryResponse.isLoading()) {

                adapter.removeLoadingFooter();
            }
            if (orderHistoryResponse.getOrderList() != null && orderHistoryResponse.getOrderList().size() > 0) {
                showEmptyState(false);
                // Posting defers the adapter update until the current callback has returned.
                rvOrderList.post(() -> submitOrders(orderHistoryResponse));
            } else if (orderHistoryResponse.getCurrentPage() == 1) {

                showEmptyState(true);
            }

        } else {
            showEmptyState(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.qtr.hardeesburger.fastfood.R.layout.fragment_favorite_orders, container, false);
        ButterKnife.bind(this, view);
        view.setOnTouchListener((v, motionEvent) -> consumeTouch(v, motionEvent));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Both buttons first pop back through the host. The explore button then opens login or explore
     * depending on sign-in state; loadOrders relabels it as a login button when signed out.
     */
    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.tv_explore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackClicked();
                break;

            case R.id.tv_explore:
                if (!viewModel.isLoggedIn()) {
                    host.onBackClicked();
                    host.openLogin();
                } else {
                    host.onBackClicked();
                    host.openExplore();
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setupRecyclerView();
        setupPagination();
        // Must follow setupPagination because the observers use paginationListener immediately.
        initViewModel();
        // Only this first load shows the progress dialog; scroll-triggered loads pass false.
        loadOrders(true);
    }

    private void setupPagination() {
        // The cast relies on setupRecyclerView having already installed a LinearLayoutManager;
        // without it getLayoutManager returns null.
        paginationListener = new PaginationScrollListener((LinearLayoutManager) rvOrderList.getLayoutManager()) {

            @Override
            public void loadMoreItems() {

                loadOrders(false);
            }
        };
        rvOrderList.addOnScrollListener(paginationListener);
    }

    private void setupRecyclerView() {
        rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvOrderList.setAdapter(adapter);
    }

    private void setupToolbar() {
        if (hideToolbar) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
        // The title is set even when the toolbar is hidden.
        tvToolbarTitle.setText(getString(com.qtr.hardeesburger.fastfood.R.string.text_favorite_orders));
    }

    @Override
    public void removeFavorite(OrderHistoryList order, boolean cancelled) {
        viewModel.removeFavorite(order);
    }

    @Override
    public void onReorderClicked(OrderHistoryList order) {
        // The reorder does not start on the click itself. It starts when the view model's reorder
        // event fires, ignores the event's string and uses the order captured here.
        viewModel.getReorderEvent().observe(this.getViewLifecycleOwner(), new EventObserver<Event<String>>() {
            @Override
            public void onChanged(Event<String> event) {
                reorderFromEvent(FavoriteOrdersFragment.this, order);
            }
        });

    }

    public final void reorder(OrderHistoryList order) {
        showProgressDialog();
        // Logs the analytics event with fixed page, action and label values before the request is
        // made.
        viewModel.reOrderEvent("FavoriteOrderPage", order, 2, "Reorder", "Click");
        // The first-stage result goes to onReorderResult, which starts the cart stage.
        viewModel.reorderById(order.getId()).observe(this, result -> onReorderResult(result));
    }

    /**
     * true shows the empty panel and hides the list; false does the reverse.
     */
    public void showEmptyState(boolean is_show) {
        rvOrderList.setVisibility(is_show ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(is_show ? View.VISIBLE : View.GONE);
    }

    /**
     * When signed out, no request is made. The panel text and button label switch to a login
     * prompt, which onViewClicked routes to openLogin.
     */
    public void loadOrders(boolean show_progress) {
        if (viewModel.isLoggedIn()) {
            if (show_progress)
                showProgressDialog();
            viewModel.loadFavoriteOrders();
        } else {
            tvEmptyErrorDesc.setText(getString(R.string.login_to_view_fav_orders));
            tvAddFavourite.setText(getString(R.string.login));
            showEmptyState(true);
        }
    }

    @Override
    public void onEmptyList() {
        rvOrderList.setVisibility(View.GONE);
        clEmptyOrderContainer.setVisibility(View.VISIBLE);
    }

    /**
     * A null result, or a fragment without activity or view, only hides the dialog. Otherwise the
     * host pops back and opens tab 3.
     */
    public final void onReorderComplete(Integer result) {
        hideProgressDialog();
        if (result == null || getActivity() == null || getView() == null) {
            return;
        }
        host.onBackClicked();
        host.openTab(3);
    }

    /**
     * On success the dialog is hidden and shown again for the cart stage. A failure shows a toast
     * only when its message is not blank. Any other outcome ends silently with the dialog hidden.
     */
    public final void onReorderResult(Event<Result<ReorderResponse>> result) {
        if (getActivity() == null || result == null || result.isAlreadyHandled()) {
            return;
        }
        hideProgressDialog();
        Result<ReorderResponse> forwardResult = result.getData();
        if (forwardResult != null && forwardResult.isSuccessful() && forwardResult.getData() != null) {
            ReorderResponse response = forwardResult.getData();
            showProgressDialog();
            viewModel.reorderItems(response).observe(getViewLifecycleOwner(), addedToCart -> onReorderComplete(addedToCart));
        } else if (forwardResult != null
                && forwardResult.getFailureResponse() != null
                && !ProductTextUtils.isBlank(forwardResult.getFailureResponse().getMessage())) {
            showShortToast(forwardResult.getFailureResponse().getMessage());
        }

    }
}
