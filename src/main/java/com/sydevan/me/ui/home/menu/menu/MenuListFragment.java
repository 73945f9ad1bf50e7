/*
 * Shows one menu category's products in a RecyclerView and turns row actions into cart updates
 * through the activity-scoped MenuViewModel. onViewCreated sets up the list, the view-model
 * observers, the scroll listener and the explore button. loadProducts, called from refreshIfNeeded
 * or the retry button, takes cached products or calls fetchCategory; the result goes to
 * onCategoryLoaded and then bindProducts. bindProducts either sends the whole list through
 * onProductsLoaded and setupProducts, or splits it into simple and bundle lists behind a toggle.
 * Each cart list change rebuilds the customization map and resubmits the list, and the host
 * activity must implement MenuListHost.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CategoryModel;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BundleCartItem;
import t.tc.mtm.slky.cegcp.dialogs.CartEntry;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ImageRequest;
import t.tc.mtm.slky.cegcp.dialogs.MenuDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

/**
 * Implements the MenuAdapter row callbacks. Views are bound by ButterKnife in onCreateView and
 * unbound in onDestroyView, which is why the visibility helpers check bound fields for null before
 * using them.
 */
public class MenuListFragment extends BaseFragment implements MenuAdapter.Listener {


    public static boolean isFirstLoad = false;
    /** True while a menu list page is resumed (read by the rows for expiry analytics). */
    public static boolean isScreenVisible = false;
    @BindView(R.id.btn_retry)
    AppCompatButton btnRetryNoInternet;
    @BindView(R.id.btn_change_country)
    AppCompatButton btnChangeCountry;
    @BindView(R.id.iv_item_not_found)
    AppCompatImageView ivItemNotFound;
    @BindView(R.id.tv_sandwich)
    AppCompatTextView tvSandwich;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clErrorContainer;
    @BindView(R.id.toggle)
    SwitchCompat toggle_bt;
    @BindView(R.id.tv_combo)
    AppCompatTextView tvCombo;
    @BindView(R.id.tv_explore)
    AppCompatButton tvExplore;
    @BindView(R.id.tv_know_more)
    AppCompatTextView tvKnowMore;
    @BindView(R.id.cl_lto_terms)
    ConstraintLayout clTermsCondition;
    @BindView(R.id.no_internet)
    LinearLayout noInternetView;
    /**
     * Set in onAttach from the context; attaching to a context that does not implement
     * MenuListHost throws there instead.
     */
    public MenuListHost host;
    public int categoryPosition;
    public boolean highlightProduct;
    /**
     * -1 means there is no product to highlight. It is read from the arguments when present and
     * set back to -1 by scrollToHighlightedProduct once a match is found, so later list updates do
     * not scroll again.
     */
    public int productId = -1;
    public MenuViewModel menuViewModel;
    public MenuAdapter adapter;
    public RecyclerView.SmoothScroller smoothScroller;
    public LinearLayoutManager layoutManager;
    /**
     * Row index of the last product whose id matched productId; stays -1 until such a match is
     * found.
     */
    public int highlightIndex = -1;
    /**
     * The simple and combo tabs can only become visible when this is 1. It is read from an
     * "isToggle" argument, which neither factory method below puts, so instances built through
     * them keep 0.
     */
    public int toggleMode = 0;
    /**
     * The value 100 takes separate branches in refreshIfNeeded, loadProducts, bindProducts,
     * applyCustomizations and onFailureResponse.
     */
    public int categoryId;
    public String categoryName, categoryCode;
    /**
     * Set by fetchCategory and cleared by onCategoryLoaded and onFailureResponse; refreshIfNeeded
     * reads it so it does not start a second load while one is running.
     */
    public boolean isFetching;
    public List<CartEntry> cartEntries;
    /**
     * Refilled in place by updateProducts and never reassigned in this class, so
     * applyCustomizations can compare its argument to this field by identity.
     */
    public List<MenuItem2> products = new ArrayList<>();
    /**
     * Rebuilt from the latest cart entries in setupProducts and passed with every list submitted
     * to the adapter.
     */
    public HashMap<String, CartEntry> customizationMap = new HashMap<>();
    public List<OrderInfo> orderInfoList = null;
    /**
     * simpleItems and bundleItems are filled by bindProducts only when the toggle is visible;
     * onToggleChanged switches the adapter between them.
     */
    public List<MenuItem2> simpleItems = null, bundleItems = null, allItems = null;
    /**
     * By the code, this is true while the bundle list is shown: onToggleChanged sets it true when
     * the toggle is unchecked and bundleItems are submitted, and false when checked.
     */
    public boolean isSimpleTab = true;
    public AnalyticsViewModel analyticsViewModel;
    public Unbinder unbinder;
    public String categoryKey = "";
    /**
     * The open add-on sheet, if any; addProductWithDetails uses it to allow only one sheet at a
     * time.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    @BindView(com.pelrolia.sdk.R.id.container)
    ConstraintLayout container;

    /**
     * Without a "productId" key, onCreate leaves productId at -1, so nothing is highlighted.
     */
    public static MenuListFragment newInstance(int position, String categoryName, int categoryId, boolean isQuickLoadData, String categoryCode) {
        MenuListFragment instance = new MenuListFragment();
        Bundle args = new Bundle();
        args.putInt("categoryPos", position);
        args.putInt("categoryId", categoryId);
        args.putString("categoryCode", categoryCode);
        args.putBoolean("isQuickLoadData", isQuickLoadData);
        args.putString("CATEGORY_NAME", categoryName);
        instance.setArguments(args);
        return instance;
    }

    /**
     * Same arguments as newInstance plus the product to scroll to and whether the adapter should
     * also mark it as selected.
     */
    public static MenuListFragment newInstanceWithProduct(int position, int productId, boolean highlightProduct, String categoryName, int categoryId, boolean isQuickLoadData, String categoryCode) {
        MenuListFragment instance = new MenuListFragment();
        Bundle args = new Bundle();
        args.putInt("categoryPos", position);
        args.putInt("categoryId", categoryId);
        args.putBoolean("isQuickLoadData", isQuickLoadData);
        args.putInt("productId", productId);
        args.putString("categoryCode", categoryCode);
        args.putString("CATEGORY_NAME", categoryName);
        args.putBoolean("highlight_product", highlightProduct);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host cast happens here so every later host call can rely on it.
        if (context instanceof MenuListHost) {
            host = (MenuListHost) context;
        } else {
            throw new IllegalStateException("Host must implemented");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryPosition = getArguments().getInt("categoryPos");
            // Each containsKey guard keeps the field default when a key is absent; for example, a
            // fragment from newInstance keeps productId -1 and highlightProduct false.
            if (getArguments().containsKey("productId"))
                productId = getArguments().getInt("productId");
            if (getArguments().containsKey("highlight_product"))
                highlightProduct = getArguments().getBoolean("highlight_product");
            if (getArguments().containsKey("CATEGORY_NAME"))
                categoryName = getArguments().getString("CATEGORY_NAME");
            if (getArguments().containsKey("isToggle"))
                toggleMode = getArguments().getInt("isToggle", 0);

            if (getArguments().containsKey("categoryId"))
                categoryId = getArguments().getInt("categoryId", 0);
            if (getArguments().containsKey("categoryCode"))
                categoryCode = getArguments().getString("categoryCode", "");

        }
        // The adapter is created once per fragment instance, not per view, so it survives view
        // recreation and is attached again to each new RecyclerView in setupRecyclerView.
        adapter = new MenuAdapter(MenuListFragment.this, new MenuDiffCallback());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_list, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the bound view fields no longer point at the old views.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isScreenVisible = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupRecyclerView runs first so layoutManager exists before any cart update reaches
        // scrollToHighlightedProduct or trackVisibleProducts.
        setupRecyclerView();
        setupViewModels();
        setupScrollListener();
        setupExploreClick();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        rvItems.setLayoutManager(layoutManager);

        // Item prefetch is turned off for this list.
        rvItems.getLayoutManager().setItemPrefetchEnabled(false);

        rvItems.setAdapter(adapter);

        // A smooth scroll with this scroller places its target row at the top of the list instead
        // of scrolling only until it becomes visible.
        smoothScroller = new androidx.recyclerview.widget.LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };

        tvKnowMore.setOnClickListener(this::onKnowMoreClicked);

    }

    private void hideShimmer () {
        // stopShimmer is called only while the animation runs; hiding the view is a separate step
        // done by setShimmerVisible.
        if (shimmerFrameLayout != null && shimmerFrameLayout.isShimmerStarted()) {
            shimmerFrameLayout.stopShimmer();
        }
    }

    private void setupViewModels() {
        CheckoutViewModelFactory viewModelFactory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        // Scoped to the activity, so every menu list page and other fragments of the same activity
        // share one MenuViewModel and its cached products.
        menuViewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(MenuViewModel.class);

        // Scoped to this fragment, and its order history is observed with the fragment itself as
        // owner rather than the view.
        analyticsViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory()).get(AnalyticsViewModel.class);
        analyticsViewModel.getOrderHistoryLiveData().observe(this, this::onOrderHistoryLoaded);

        // Drops any observers this fragment registered on these three streams. The cart list and
        // failure streams below use the view lifecycle owner, so their observers are removed when
        // the view is destroyed.
        menuViewModel.getCartUpdateLiveData().removeObservers(MenuListFragment.this);
        menuViewModel.getQuantityLimitLiveData().removeObservers(MenuListFragment.this);
        menuViewModel.getPromoLiveData().removeObservers(MenuListFragment.this);
        menuViewModel.getCartListLiveData().observe(getViewLifecycleOwner(), this::onCartListChanged);
        menuViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureResponse);
    }


    /**
     * Declared to throw Exception so it can be passed directly as an RxJava consumer in
     * loadProductImageView; the URL is the configured image base URL followed by the product's
     * image path.
     */
    public final void loadProductImageFromUrl(View v, ProductDbDto product, ImageRequest img) throws Exception {
        host.loadProductImage(v, PrefManager.getInstance().getFullImageBaseUrl() + product.getImage(), img);
    }

    /**
     * Builds a new ImageRequest for the same URL that loadProductImageFromUrl uses, for when no
     * stored request was delivered.
     */
    public final void loadFallbackImage(ProductDbDto productDbDto, View v) throws Exception {

        ImageRequest imageRequest = new ImageRequest();
        imageRequest.setId("0");
        imageRequest.setUrl(PrefManager.getInstance().getFullImageBaseUrl() + productDbDto.getImage());
        host.loadProductImage(v, PrefManager.getInstance().getFullImageBaseUrl() + productDbDto.getImage(), imageRequest);
    }

    @Override
    public void onItemClicked(View v, int position, ProductDbDto product, CartDetails cartDetail, List<CartTable> presentListMain) {
        fetchProductDetails(v, product, cartDetail, presentListMain);
    }

    @Override
    public void onQuantityChanged(View v, int itemPosition, QuantityChange quantityChange, ProductDbDto product, CartDetails cartDetail, List<CartTable> presentListMain) {
        float price, afterDescPrice;

        // Without a cart line, the product's original and special prices are used. With a cart
        // line, its single price is used for both values, so no discount is applied.
        if(cartDetail==null) {
            price = product.getOriginalPrice();
            afterDescPrice = product.getSpecialPrice();
        }else {
            price = cartDetail.getPrice();
            afterDescPrice = cartDetail.getPrice();
        }
        // The product image is loaded only when the quantity goes up.
        if(quantityChange.isIncreased())
            loadProductImageView(v, product);
        // Positions are reported from 1, so the first row is tracked as 1; the category key is
        // passed for both category arguments.
        menuViewModel.trackCartAction(product, cartDetail, categoryKey, categoryKey, itemPosition + 1);
        menuViewModel.updateCartQuantity(price, afterDescPrice, quantityChange, product, cartDetail, presentListMain, null, AppConstants.MENU_LISTING_SCREEN);

    }

    public final void loadProductImageView(View v, ProductDbDto product) {
        // Looks up a stored image request by thumbnail on the IO scheduler and handles the result
        // on the main thread. A delivered request goes to loadProductImageFromUrl, errors are only
        // logged, and the completion callback loads through loadFallbackImage.
        SessionManager.getInstance()
                .getDatabase()
                .getImageDao()
                .findByThumbnail(product.getImageThumbnail())
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageRequest -> loadProductImageFromUrl(v, product, imageRequest), AppCommonUtils::logThrowable, () -> {
                    loadFallbackImage(product, v);
                });
    }

    @Override
    public void onDetailsClick(int position, ProductDbDto product, CartProductItem cartProductItem, List<BundleOption> addOnList) {
        // The product is recorded in the cart flow with its 1-based position before the host opens
        // the details screen.
        menuViewModel.addProductToCart(product, cartProductItem, addOnList, categoryKey, categoryKey, position + 1);
        host.openProductDetails(product, cartProductItem, addOnList);
    }

    @Override
    public void onCustomize(int position, ProductDbDto product, CartProductItem cartDetail, List<BundleOption> bundleOptionList) {
        // Acts only when a cart line exists and its type is 1; any other tap on customize does
        // nothing.
        if (cartDetail != null && cartDetail.getType() == 1) {
            menuViewModel.addProductToCart(product, cartDetail, bundleOptionList, categoryKey, categoryKey, position + 1);
            host.openCustomization(product);
            menuViewModel.saveCustomization("ClickAddOnsOnMenu", product, cartDetail);

        }
    }

    @Override
    public void onQuantityLimit(int position, AddToCartView.AddToCartCallback callback) {
        // The view model decides the limit and answers through the given callback.
        menuViewModel.checkQuantityLimit(position, callback);

    }

    @Override
    public void onMessage(String errorMessage) {

        // Empty or null messages are dropped; others are shown by the host activity.
        if (!TextUtils.isEmpty(errorMessage)) {
            ((HardeesHomeActivity) getActivity()).showMessage(errorMessage);
        }
    }

    @Override
    public void onDismiss() {
        host.onMenuDismissed();
    }

    /**
     * Does nothing until the fragment is attached and has a view. Category 100 compares the view
     * model's product count with the products shown, and other categories reload only when nothing
     * is shown and no fetch is running.
     */
    public void refreshIfNeeded() {

        if (getActivity() != null && getView() != null) {

            if (categoryId == 100) {
                // Example: a view-model count of 5 with 3 products shown takes the first branch. A
                // count of 0 with an empty list shows the error container and hides the
                // no-internet view.
                if ((products == null && menuViewModel.getCategoryProductCount() > 0) || (products != null && menuViewModel.getCategoryProductCount() > products.size()) ) {
                    onEmptyCategory();
                } else {
                    if (products == null || products.size() == 0) {
                        setErrorVisible(true);
                        showError("",false);
                    }
                }
            } else {
                if ((products == null || products.size() == 0) && !isFetching) {
                    loadProducts();
                }
            }
        }
    }

    public final void setupScrollListener() {
        // Reserves the bottom_offset_dp dimension below the last row so it can scroll clear of
        // content drawn over the list bottom.
        float pixels = getResources().getDimension(R.dimen.bottom_offset_dp);
        final BottomOffsetDecoration bottomOffsetDecoration = new BottomOffsetDecoration((int) pixels);
        rvItems.addItemDecoration(bottomOffsetDecoration);
        rvItems.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Impressions are tracked each time scrolling stops, and expanded rows collapse as
                // soon as the user starts dragging.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        trackVisibleProducts();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        notifyItemTouched();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }


    /**
     * Finds the row for productId in the given list and jumps to it without animation; when
     * productId is -1 it returns at once.
     */
    public final void scrollToHighlightedProduct(List<MenuItem2> simpleItems) {
        if (productId == -1) return;
        // The loop does not stop at a match, so if the id appears twice the last index wins.
        for (int i = 0; i < simpleItems.size(); i++) {
            if (simpleItems.get(i).getProduct().getId() == productId) {
                highlightIndex = i;

            }
        }
        if (highlightIndex != -1) {
            if (highlightProduct) {
                // The adapter is given the product id, not the row index, to mark as selected.
                adapter.setSelectedPosition(productId);
            }
            // Clearing both flags before scrolling makes later calls return early, so a list
            // update does not pull the user back to this product.
            productId = -1;
            highlightProduct = false;
            layoutManager.scrollToPosition(highlightIndex);
        }
    }


    public final void onCategoryLoaded(Event<CategoryModel> event) {
        // Cleared before the event check, so a fetch ends even when the event is empty or already
        // handled.
        isFetching = false;
        // Events already handled are skipped, so a redelivered LiveData value does not bind the
        // same category twice.
        if (event != null && !event.isAlreadyHandled() && event.peekContent() != null) {
            CategoryModel item = event.getData();
            showProducts(item.getProductUiDto());
            // The view model receives the products field after showProducts has refilled it, so it
            // gets what is actually shown.
            menuViewModel.setCartItems(categoryId,products);

        }
    }

    public final void showProducts(List<MenuItem2> menuItems) {
        bindProducts(menuItems);
    }


    /**
     * Only the second argument matters here: it shows or hides the no-internet view, while the
     * change-country button is always hidden.
     */
    public final void showError(String validationMessage, boolean showError) {
        if (getActivity() == null || getView() == null) {
            return;
        }

        noInternetView.setVisibility(showError ? View.VISIBLE : View.GONE);
        btnChangeCountry.setVisibility(View.GONE);

        // The listener is set again on each call. Retry reloads only when the network is available
        // and otherwise shows a toast.
        btnRetryNoInternet.setOnClickListener(view -> {
            if (NetworkUtils2.isNetworkAvailable()) {
                loadProducts();
            } else {
                showShortToast(getString(R.string.txt_no_internet));
            }
        });
    }

    public void notifyItemTouched() {
        // Returns when the view is gone or the fragment is detached, since scroll callbacks can
        // arrive during teardown.
        if (getView() == null || !isAdded()) {
            return;
        }
        if (adapter != null) {
            adapter.collapseExpandedItems();
        }
    }

    /**
     * The error container and the list are always given opposite visibility.
     */
    public final void setErrorVisible(boolean visible) {
        if (clErrorContainer != null) {
            clErrorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (rvItems != null) {
            rvItems.setVisibility(!visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setShimmerVisible(boolean visible) {
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // Uses the cached products of the category when available, otherwise loads them from the network.
    public final void loadProducts() {
        if (getActivity() != null && getView() != null) {
            if (menuViewModel != null) {
                List<MenuItem2> cachedProducts = menuViewModel.getCachedProducts(categoryId);
                // Category 100 never uses the cache and always goes through the network check.
                if (categoryId != 100 && cachedProducts != null) {
                    showProducts(cachedProducts);
                } else {
                    if (NetworkUtils2.isNetworkAvailable()) {
                        showError("", false);
                        setShimmerVisible(true);
                        setErrorVisible(false);
                        if (categoryId != 100) {
                            fetchCategory();
                        } else {
                            onEmptyCategory();
                        }
                    } else {
                        // Offline, category 100 keeps its list visible and only the no-internet
                        // view is shown, while other categories swap the list for the error
                        // container.
                        setErrorVisible(categoryId != 100);
                        showError(getString(R.string.no_internet_msg), true);
                    }
                }
            }
        }
    }

    public final void onEmptyCategory() {
    }

    /**
     * Marks a fetch in progress and observes the result with the view lifecycle owner, so a result
     * arriving after the view is destroyed is not delivered.
     */
    public final void fetchCategory() {
        isFetching = true;
        menuViewModel.loadCategory(categoryId, 10, 1).observe(getViewLifecycleOwner(), this::onCategoryLoaded);

    }

    public void trackVisibleProducts() {
        // Either end is NO_POSITION when no row is laid out; nothing is collected then, but an
        // empty list is still passed to the tracker.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        List<MenuItem2> visibleProducts = new ArrayList<>();
        if (adapter != null && first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
            // The bound on the adapter list size keeps indexes the layout still reports after rows
            // were removed from being read.
            for (int i = first; i <= last && adapter.getCurrentList().size() > i; i++) {
                visibleProducts.add(adapter.getCurrentList().get(i));
            }
        }
        menuViewModel.trackProductImpressions(visibleProducts, categoryKey, categoryKey);

    }

    /**
     * Each cart change rebuilds the customization map and resubmits products without shimmer
     * handling, because setupProducts is called with false.
     */
    public final void onCartListChanged(List<CartEntry> cartEntries) {
        this.cartEntries = cartEntries;
        if (categoryId == 100) {
            this.cartEntries = cartEntries;
        }
        setupProducts(false, this.cartEntries);
    }

    /**
     * Clears and refills the existing list instead of replacing it, so the field keeps its
     * identity; null input leaves it empty.
     */
    private void updateProducts(List<MenuItem2> menuItems) {
        products.clear();
        if (menuItems != null) {
            products.addAll(menuItems);
        }

    }


    /**
     * Decides whether the category shows the simple and combo toggle, then either hands the full
     * list to onProductsLoaded or splits it into simple and bundle lists and submits one of them.
     */
    public final void bindProducts(List<MenuItem2> products) {

        categoryKey = categoryName;
        allItems =products;
        ArrayList<String> categoryList = new ArrayList<>();
        HashMap<String, ArrayList<String>> productMap = new HashMap<>();

        // Every product's type is added to one list, which is stored under the single key
        // categoryKey, so the map has at most one entry. Null or empty input leaves the map empty
        // and the tab visibility unchanged.
        if(allItems !=null) {
            for (int i = 0; i < allItems.size(); i++) {
                categoryList.add(allItems.get(i).getProduct().getOriginalTypeId());
                productMap.put(categoryKey, categoryList);
            }
        }
            for (Map.Entry<String, ArrayList<String>> entry : productMap.entrySet()) {
                ArrayList<String> menu = entry.getValue();

                // The terms strip is shown only for the category whose code matches "Limited
                // Offer", ignoring case.
                if (categoryCode != null && clTermsCondition != null) {
                    if (categoryCode.equalsIgnoreCase("Limited Offer"))
                        clTermsCondition.setVisibility(View.VISIBLE);
                    else
                        clTermsCondition.setVisibility(View.GONE);
                }

                // Tabs appear only when the category has both "simple" and "bundle_group" products
                // and toggleMode is 1; for example, a category holding only simple products keeps
                // them hidden.
                if (categoryId == 100) {
                    setTabsVisibility(View.GONE);
                } else if (menu.contains("simple") && menu.contains("bundle_group") && toggleMode == 1) {
                    setTabsVisibility(View.VISIBLE);
                } else {
                    setTabsVisibility(View.GONE);
                }
            }

        // With the toggle hidden, the full list is shown; an empty category 100 is passed as an
        // error.
        if(toggle_bt!=null && toggle_bt.getVisibility()==View.GONE) {
            onProductsLoaded(products,categoryId==100 && products.size() ==0);
        }else {
            if(categoryId ==100 && (products ==null || products.size()==0)){
                setErrorVisible(true);
                return;
            }else{
                // A "bundle" or "bundle_group" product goes to bundleItems, a "simple" one to
                // simpleItems, and a product of any other type or with a null type goes to neither
                // list.
                simpleItems = new ArrayList<>();
                bundleItems = new ArrayList<>();
                for (int i = 0; i < allItems.size(); i++) {
                    if (allItems.get(i)!=null && allItems.get(i).getProduct()!=null && allItems.get(i).getProduct().getOriginalTypeId() !=null) {
                        if (allItems.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("simple")) {
                            simpleItems.add(allItems.get(i));
                        }
                        if (allItems.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("bundle_group") || allItems.get(i).getProduct().getOriginalTypeId().equalsIgnoreCase("bundle")) {
                            bundleItems.add(allItems.get(i));
                        }
                    }
                }
                // The listener is attached before the highlight loops, so a setChecked call that
                // changes the state runs onToggleChanged, which updates isSimpleTab for the block
                // below.
                if (toggle_bt != null) {
                    toggle_bt.setOnCheckedChangeListener((compoundButton, ischecked) -> onToggleChanged(compoundButton, ischecked));
                }
                // When the product to highlight is among the simple items, the toggle is switched
                // to the simple tab before that list is shown and scrolled to it.
                for (int i = 0; i < simpleItems.size(); i++) {
                    if (simpleItems.get(i).getProduct().getId() == productId) {
                        toggle_bt.setChecked(true);
                        adapter.submitWithCustomizations(simpleItems, customizationMap);
                        applyCustomizations(simpleItems, true, customizationMap);
                        adapter.notifyDataSetChanged();
                        scrollToHighlightedProduct(simpleItems);
                    }
                }
                for (int i = 0; i < bundleItems.size(); i++) {
                    if (bundleItems.get(i).getProduct().getId() == productId) {
                        toggle_bt.setChecked(false);
                        adapter.submitWithCustomizations(bundleItems, customizationMap);
                        applyCustomizations(bundleItems, true, customizationMap);
                        adapter.notifyDataSetChanged();
                        scrollToHighlightedProduct(bundleItems);
                    }
                }

                // Runs after the highlight loops and submits the list that matches isSimpleTab, so
                // a tab switch made by a highlight decides what remains shown.
                if (isSimpleTab) {
                    adapter.submitWithCustomizations(bundleItems, customizationMap);
                    applyCustomizations(bundleItems, true, customizationMap);
                } else {
                    adapter.submitWithCustomizations(simpleItems, customizationMap);
                    applyCustomizations(simpleItems, true, customizationMap);
                }
            }
            // Reached for both paths except the early return for an empty category 100.
            setErrorVisible(false);
        }
    }

    /**
     * Does nothing when the list or the customization map is null or empty, so in that case the
     * shimmer is not hidden here.
     */
    public final void applyCustomizations(List<MenuItem2> products, boolean setupListeners, HashMap<String, CartEntry> customizationMap) {
        if (products != null && products.size() > 0 && customizationMap != null && customizationMap.size() > 0) {
            // Category 100 merges synchronously and always writes the result into the products
            // field, whatever list was passed.
            if (categoryId == 100) {
                updateProducts(menuViewModel.mergeCustomizations(products, customizationMap));
                if (setupListeners) {
                    hideShimmer();
                    setShimmerVisible(false);
                }
            } else {
                // Other categories merge a copy of the argument, so updateProducts can clear the
                // field while the merge runs. Each call registers a new observer owned by the
                // fragment.
                menuViewModel.mergeCustomizationsAsync(new ArrayList<>(products), customizationMap).observe(this, new EventObserver<Event<List<MenuItem2>>>() {
                    @Override
                    public void onChanged(Event<List<MenuItem2>> listEvent) {
                        if (listEvent != null && !listEvent.isAlreadyHandled()) {
                            List<MenuItem2> menuItems = listEvent.getData();
                            if (products == MenuListFragment.this.products) {
                                MenuListFragment.this.updateProducts(menuItems);
                            }
                            // Here products is the method parameter. The merged result reaches the
                            // field through updateProducts only when the argument is the field.
                            List<MenuItem2> merged = menuItems != null ? menuItems : products;
                            adapter.submitWithCustomizations(merged, customizationMap);
                            // The scroll is attempted while a highlight is requested or a product
                            // id is set; scrollToHighlightedProduct still returns early once
                            // productId is back to -1.
                            if (highlightProduct || (productId >= 0 && categoryId >= 0)) {
                                scrollToHighlightedProduct(merged);
                            }
                            if (setupListeners) {

                                hideShimmer();
                                setShimmerVisible(false);

                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * The toggle and both of its labels always get the same visibility.
     */
    public final void setTabsVisibility(int visible) {
        if (toggle_bt != null)
            toggle_bt.setVisibility(visible);
        if (tvCombo != null)
            tvCombo.setVisibility(visible);
        if (tvSandwich != null)
            tvSandwich.setVisibility(visible);
    }

    public final void setupProducts(boolean setupListeners, List<CartEntry> cartEntries) {
        // The map is rebuilt on every call from the given entries, and the merge in
        // applyCustomizations may later replace the products list asynchronously.
        customizationMap = menuViewModel.buildCustomizationMap(cartEntries);
        applyCustomizations(products, setupListeners, customizationMap);
        if (products != null && products.size() > 0) {

            adapter.submitWithCustomizations(products, customizationMap);
            // Impressions are tracked for the whole list each time it is submitted, not just for
            // the visible rows.
            menuViewModel.trackProductImpressions(products, categoryKey, categoryKey);

            if (highlightProduct || (productId >= 0 && categoryId >= 0)) {
                scrollToHighlightedProduct(products);
            }

            // The shimmer is hidden only on the initial load path through onProductsLoaded, not on
            // cart updates.
            if (setupListeners) {
                hideShimmer();
                setShimmerVisible(false);
            }
        } else {
            // The row count before the empty list is submitted decides whether the removal is
            // signalled: when rows were shown, row 0 is reported as removed.
            int previousCount = adapter.getItemCount();
            adapter.submitWithCustomizations(products, customizationMap);
            if (previousCount > 0) {
                adapter.notifyItemRemoved(0);
            }

        }
    }


    /**
     * Opens the host activity's terms view with the same "Limited Offer" code that bindProducts
     * uses to show this link.
     */
    public final void onKnowMoreClicked(View v) {
        ((HardeesHomeActivity) getActivity()).showTermsAndConditions("Limited Offer");
    }
    public final void setupExploreClick() {
        tvExplore.setOnClickListener(this::onExploreClicked);
    }

    public final void onExploreClicked(View v) {
        // The explore action works only when this page is nested in a MenuFragment; otherwise the
        // tap does nothing.
        if(getParentFragment()!=null && getParentFragment() instanceof MenuFragment)
        ((MenuFragment) getParentFragment()).openExplore();
    }

    /**
     * Checked shows simple items and sets isSimpleTab false, and unchecked shows bundle items and
     * sets it true. Each side also updates the label colours and icons.
     */
    public final void onToggleChanged(CompoundButton compoundButton, boolean checked) {

        if (checked) {
            adapter.submitWithCustomizations(simpleItems, customizationMap);
            applyCustomizations(simpleItems, true, customizationMap);
            adapter.notifyDataSetChanged();
            scrollToHighlightedProduct(simpleItems);
            isSimpleTab = false;
            tvSandwich.setTextColor(getResources().getColor(R.color.black));
            tvSandwich.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sandwich_selected, 0);
            tvCombo.setTextColor(getResources().getColor(R.color.unselected_toggle_text));
            tvCombo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_combo_unselected, 0, 0, 0);

        }
        if (!checked) {
            adapter.submitWithCustomizations(bundleItems, customizationMap);
            applyCustomizations(bundleItems, true, customizationMap);
            adapter.notifyDataSetChanged();
            scrollToHighlightedProduct(bundleItems);
            isSimpleTab = true;
            tvCombo.setTextColor(getResources().getColor(R.color.black));
            tvCombo.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_combo_selected, 0, 0, 0);
            tvSandwich.setTextColor(getResources().getColor(R.color.unselected_toggle_text));
            tvSandwich.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_sandwich_unselected, 0);
        }
        // The two type arguments depend on the new tab: after a switch to checked, isSimpleTab is
        // false, so COMBO_TYPE is passed first and SANDWICH_TYPE second.
        menuViewModel.saveAddressDetails(categoryKey, isSimpleTab ? AppConstants.SANDWICH_TYPE:AppConstants.COMBO_TYPE, isSimpleTab?AppConstants.COMBO_TYPE:AppConstants.SANDWICH_TYPE);
    }

    @Override
    public void onCartChanged(BundleCartItem BundleCartItem) {
        menuViewModel.setPromo(BundleCartItem);
    }

    /**
     * Screens the host activity must provide: customization, product details, image loading and
     * menu dismissal.
     */
    public interface MenuListHost extends BaseHost {
        void openCustomization(ProductDbDto product);

        void openProductDetails(ProductDbDto product, CartProductItem cartProductItem, List<BundleOption> bundleOptionList);

        void loadProductImage(View view, String url, ImageRequest imageRequest);

        void onMenuDismissed();
    }

    public final void onOrderHistoryLoaded(OrderHistoryResponse integerEvent) {
        // When the response has at least one order, orderInfoList is set to a new empty list;
        // otherwise it keeps its previous value.
        if (integerEvent != null && integerEvent.getOrderList() !=null && integerEvent.getOrderList().size() >0) {
            orderInfoList = new ArrayList<>();
        }
    }

    private void onFailureResponse(Event<FailureResponse> errorEvent) {
        // The fetch flag and shimmer are reset even when the event was already handled, so the
        // page does not stay in a loading state.
        isFetching = false;
        hideShimmer();
        setShimmerVisible(false);
        if (errorEvent != null && !errorEvent.isAlreadyHandled()) {
            FailureResponse error = errorEvent.getData();
            hideMenuProgressDialog();
            // A blank server message is replaced by the generic error text.
            showShortToast(ProductTextUtils.isBlank(error.getMessage()) ? getString(R.string.txt_something_went_wrong) : error.getMessage());
        }

        // For category 100 the list stays visible; for every category the no-internet view is
        // shown.
        if (categoryId == 100) {
            setErrorVisible(false);
        }
        showError(getString(R.string.txt_something_went_wrong),true);

    }

    /**
     * Refills the products field, sets the error state, applies the cart customizations with
     * shimmer handling, then records the screen.
     */
    public final void onProductsLoaded(List<MenuItem2> products, boolean error) {
        updateProducts(products);
        setErrorVisible(error);
        showError("",error);
            setupProducts(true,cartEntries);

        menuViewModel.captureCurrentScreen(getActivity(),MenuListFragment.class.getSimpleName());
        // An empty result still ends the loading state: the shimmer is hidden and the no-internet
        // view is kept hidden.
        if (this.products == null || this.products.size() == 0 ) {
            showError(getString(R.string.txt_something_went_wrong), false);
            hideShimmer();
            setShimmerVisible(false);
        }
    }

    public final void fetchProductDetails(View v, ProductDbDto product, CartDetails cartDetail, List<CartTable> cartTables) {
        // Products with an id or category id of -1 are ignored, and no request is sent for them.
        if (product.getId() == -1 || product.getCatId() == -1) {
            return;
        }

        if (NetworkUtils2.isNetworkAvailable()) {
            showMenuProgressDialog();
            // The progress dialog opened here is closed in onProductFetched, whether or not the
            // event carries a product.
            menuViewModel.getProductDetails(product.getId(), product.getCatId()).observe(getViewLifecycleOwner(), productDbDtoEvent -> onProductFetched(v,cartDetail,cartTables,productDbDtoEvent));
        } else {
            showShortToast(getString(R.string.no_internet_msg));
        }
    }

    public final void onProductFetched(View v, CartDetails cartDetail, List<CartTable> cartTables, Event<ProductDbDto> productDbDtoEvent) {
        // The peekContent check keeps empty events from reaching getData; handled events are
        // skipped.
        if (productDbDtoEvent != null && productDbDtoEvent.peekContent() != null && !productDbDtoEvent.isAlreadyHandled()) {
            addProductWithDetails(v, productDbDtoEvent.getData(), cartDetail, cartTables);
        }
        hideMenuProgressDialog();
    }

    public final void addProductWithDetails(View view, ProductDbDto product, CartDetails cartDetail, List<CartTable> cartTables) {
        // The new quantity is the cart item count plus one, marked as an increase; for example, a
        // count of 2 gives QuantityChange(3, true).
        QuantityChange quantityChange= new QuantityChange(AppCommonUtils.getCartItemCount(cartTables)+1,true);
        float price, afterDescPrice;
        // Same price rule as onQuantityChanged: a cart line's price is used for both values,
        // otherwise the product's original and special prices are used.
        if(cartDetail==null) {
             price = product.getOriginalPrice();
             afterDescPrice = product.getSpecialPrice();
        }else {
             price = cartDetail.getPrice();
             afterDescPrice = cartDetail.getPrice();
        }
        // The add-on options offered in the sheet come from the product together with its cart
        // line.
        List<BundleProductOptions> productOptions = AppCommonUtils.getBundleAddonOptions(product,cartDetail);
        // Only one add-on sheet can be open at a time. A click while it is showing is ignored and
        // not tracked. onAddOnsDismissed clears the reference so the next click can open a new one.
        if(bottomSheet ==null || !bottomSheet.isShowing()) {
            menuViewModel.trackCartAction(product, cartDetail, categoryKey, categoryKey, 0);
            bottomSheet= CartDialogs.showAddOnSheet(menuViewModel.getSheetTitle(), menuViewModel.getSheetSubtitle(), getActivity(), productOptions, new CartDialogs.AddOnSheetListener() {
                @Override
                public void onAddOnsConfirmed(HashMap<Integer, ProductLinks> optionHashMap, boolean doNotAsk) {
                    // Confirming adds the product with the chosen add-ons, saves that choice and
                    // loads the product image.
                    menuViewModel.updateCartQuantity(price, afterDescPrice, quantityChange, product, cartDetail, cartTables, optionHashMap, AppConstants.MENU_LISTING_SCREEN);
                    menuViewModel.saveSelectedAddOns(optionHashMap,product);
                    loadProductImageView(view,product);
                }

                @Override
                public void onDoNotAskChecked() {
                    // Skipping records the skip and adds the product with no add-on map.
                    menuViewModel.trackAddOnsSkipped(product);
                    menuViewModel.updateCartQuantity(price, afterDescPrice, quantityChange, product, cartDetail, cartTables, null, AppConstants.MENU_LISTING_SCREEN);
                    loadProductImageView(view,product);
                }

                @Override
                public void onAddOnsDismissed() {
                    // Cleared so the next tap can open a new sheet.
                    bottomSheet = null;
                }
            });
            menuViewModel.trackAddOnSheetShown(product);
        }
    }


    // Adds bottom spacing below the last item of the list.
    public static class BottomOffsetDecoration extends RecyclerView.ItemDecoration {
        /**
         * Bottom spacing in pixels, given to the last item only.
         */
        public int offset;

        public BottomOffsetDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Uses the state's item count, not the adapter's, so the count matches the layout pass
            // in progress.
            final int itemCount = state.getItemCount();
            final int itemPosition = parent.getChildAdapterPosition(view);
            // Example: with 8 items only position 7 gets the bottom offset. The itemCount > 0
            // check keeps a view with no adapter position (-1) from matching when the count is 0.
            if (itemCount > 0 && itemPosition == itemCount - 1) {
                outRect.set(0, 0, 0, offset);
            } else {
                outRect.set(0, 0, 0, 0);
            }

        }
    }
}
