/*
 * Fragment screen that searches the menu by text, lists matching products page by page, and lets
 * the user add them to the cart while a cart bar shows the item count, total and savings. A query
 * from the search box must have at least three characters and is debounced before going to the
 * search view model. Its results reach onSearchResults, which replaces or extends items and then
 * merges them with cart state through refreshItems before the adapter shows them. The adapter
 * reports taps, quantity changes and customization back through MenuAdapter.Listener, and the host
 * activity must implement Host for navigation, the cart screen and image loading. Views are bound
 * in onCreateView; view models, the list and the scroll listener are set up in onViewCreated, and
 * searches need all of them.
 */
package com.sydevan.me.ui.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.search.SearchResponse;
import com.qtr.hardeesburger.fastfood.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.BundleCartItem;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartEntry;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import app.shared.mobile.common.core.support.CornerUtils;
import t.tc.mtm.slky.cegcp.dialogs.ImageRequest;
import app.core.shared.common.base.util.AddToCartListener;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.MenuDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuItem2;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.PaginationScrollListener;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.RoundedCornersTransform;
import t.tc.mtm.slky.cegcp.dialogs.RxSchedulers;
import app.shared.mobile.common.core.support.SearchViewModel;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.TransitionInterpolator;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class SearchItemFragment extends BaseFragment implements MenuAdapter.Listener {

    @BindView(R.id.rv_menu_item)
    RecyclerView rvMenuItem;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.cl_error_container)
    ConstraintLayout clErrorContainer;
    @BindView(R.id.tv_error_text)
    AppCompatTextView tvErrorText;
    @BindView(R.id.tv_error_description)
    AppCompatTextView tvErrorDescription;
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.iv_item_not_found)
    ImageView ivItemNotFound;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;
    @BindView(R.id.tv_explore)
    AppCompatTextView tvExplore;
    @BindView(R.id.cart)
    ConstraintLayout cvCart;
    @BindView(R.id.tv_items)
    AppCompatTextView tvItems;
    @BindView(R.id.tv_items_label)
    AppCompatTextView tvItemsLabel;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(R.id.tv_price)
    AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_saved)
    AppCompatTextView tvSaved;
    @BindView(R.id.tv_add_to_cart)
    AppCompatTextView tvAddToCrt;
    @BindView(com.pelrolia.sdk.R.id.container)
    ConstraintLayout container;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlData;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    /**
     * Set in onAttach, which throws unless the context implements Host, so it is non-null once the
     * fragment is attached.
     */
    public Host host;
    /**
     * Both are taken from the activity's ViewModelStore with the same class and the default key,
     * so they are one shared MenuViewModel instance, also seen by other fragments of the same
     * activity.
     */
    public MenuViewModel cartViewModel, menuViewModel;
    public MenuAdapter menuAdapter;
    /**
     * Name of the screen that opened the search, read from the RECEIVED_TAG argument; the explore
     * button compares it with "HomeFragment".
     */
    public String receivedTag;
    /**
     * Latest category list from the view model's tag events; refreshItems turns it into
     * productMap.
     */
    public List<CartEntry> categories;
    /**
     * Product lookup built from categories by toProductMap and passed to the adapter with every
     * setItems call.
     */
    public HashMap<String, CartEntry> productMap;
    /**
     * Current search results shown in the list; replaced by a new search and extended by each
     * further page.
     */
    public List<MenuItem2> items;
    public SearchViewModel searchViewModel;
    /**
     * Number of results asked for so far, in steps of 20; onSearchResults appends when it is above
     * 20 and replaces otherwise.
     */
    public int loadedCount = 0;
    public PaginationScrollListener scrollListener;
    public String searchQuery;
    /**
     * Time in milliseconds of the last search that was sent; searchWithDebounce compares it with
     * debounceMillis.
     */
    public long lastSearchTime = 0;
    public long debounceMillis = 300;
    /**
     * Add-on sheet currently open, or null; showProductOptions opens a new one only when none is
     * showing.
     */
    public BottomSheetDialog bottomSheetDialog;
    /**
     * Category passed in as CATEGORY_ID and reported with search analytics; stays -1 when no
     * argument gives it.
     */
    public int categoryId = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is needed by click handlers, adapter callbacks and image loading, so a context
        // without Host is rejected at once rather than failing later.
        if (context instanceof Host) {
            host = (Host) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before any view exists, so receivedTag and categoryId are ready for
        // the click and search handlers.
        readArguments();
        // The adapter is made once per fragment instance and outlives view recreation;
        // setupRecyclerView attaches it to each new list view.
        menuAdapter = new MenuAdapter(this, new MenuDiffCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_menu_item, container, false);
        // Binding must come first: setupSearchEditor and setupEditText use etSearch, which is null
        // until ButterKnife fills it.
        ButterKnife.bind(this, view);
        setupSearchEditor();
        AndroidUtils.setupEditText(etSearch);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.tv_explore, com.pelrolia.sdk.R.id.iv_back, R.id.iv_clear_search, R.id.cart})
    public void onViewClicked(View view) {
        // Back, explore, cart and clear buttons share this handler, chosen by view id.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                hideKeyboard();
                host.onNavigateBack();
                break;
            case R.id.tv_explore:
                hideKeyboard();
                if (getActivity() == null || host == null)
                    return;
                // Opened from the home screen, explore goes back and then asks the host to show
                // explore content; from anywhere else it only goes back.
                if (receivedTag.equalsIgnoreCase("HomeFragment")) {
                    host.onNavigateBack();
                    host.onExploreRequested();
                } else {
                    host.onNavigateBack();
                }
                break;
            case R.id.cart:
                // Reads the current price and cart count with peekContent, so the events stay
                // unhandled for other observers, and reports them before the cart opens.
                cartViewModel.trackViewCart("MenuPage", ProductTextUtils.formatPrice(cartViewModel.getPriceEvents().getValue().peekContent()), String.valueOf(cartViewModel.getCartCountEvents().getValue().peekContent()));
                host.openCart();
                break;
            case R.id.iv_clear_search:
                // Re-runs the current text as a search; with an empty box nothing happens.
                if (!TextUtils.isEmpty(etSearch.getText()))
                    onFilterSubmit(true);
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved-amount line is shown only when the stored VAT flag equals exactly 1.
        if (PrefManager.getInstance().getIsVatEnabled() == 1)
            tvSaved.setVisibility(View.VISIBLE);
        else
            tvSaved.setVisibility(View.GONE);

        // Order matters here: setupInfiniteScroll, called from setupListeners, casts the list's
        // layout manager, which setupRecyclerView sets, and fetchSearchResults needs the view
        // models and scrollListener.
        setupViewModels();
        setupRecyclerView();
        setupListeners();
        // The error container keeps its layout but gets a transparent background, so the screen
        // behind shows through.
        clErrorContainer.setBackgroundColor(Color.TRANSPARENT);
        focusSearchField();
    }

    public final void setupSearchEditor() {
        // setupListeners later sets another editor action listener on the same field; a TextView
        // keeps one such listener, so after onViewCreated the search key runs performEditorSearch
        // instead.
        etSearch.setOnEditorActionListener((v, actionId, event) -> handleSearchBoxAction(v, actionId, event));
    }

    public final boolean handleSearchBoxAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed here; returning false lets other actions
        // take their default behaviour.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    private void setupViewModels() {
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        // Search state is scoped to this fragment, while menu and cart state are scoped to the
        // activity and shared with other screens.
        searchViewModel = ViewModelProviders.of(this, ViewModelFactoryProvider.getInstance().getSearchViewModelFactory()).get(SearchViewModel.class);
        menuViewModel = ViewModelProviders.of(getActivity(), factory).get(MenuViewModel.class);
        menuViewModel.captureCurrentScreen(getActivity(), SearchItemFragment.class.getSimpleName());
        menuViewModel.fireScreenViewCustomEvent(SearchItemFragment.class.getSimpleName());
        cartViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        // Each current value is read with peekContent so the cart bar starts with the latest
        // count, image, price and savings; a null value means nothing was posted yet and that part
        // is left as is.
        if (cartViewModel.getCartCountEvents().getValue() != null) {
            updateCartCount(cartViewModel.getCartCountEvents().getValue().peekContent());
        }
        if (cartViewModel.getMessageEvents().getValue() != null) {
            showProductImage(cartViewModel.getMessageEvents().getValue().peekContent());
        }
        if (cartViewModel.getPriceEvents().getValue() != null) {
            updateTotalPrice(cartViewModel.getPriceEvents().getValue().peekContent());
        }
        if (cartViewModel.getDiscountEvents().getValue() != null) {
            updateSavedAmount(cartViewModel.getDiscountEvents().getValue().peekContent());
        }
        // Each new category list rebuilds productMap and refreshes the adapter through
        // applyCategories.
        cartViewModel.getTagEvents().observe(getViewLifecycleOwner(), this::applyCategories);

        // Any failure from the menu view model ends loading and shows the error state; the event
        // content is not read.
        menuViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onSearchFailed);
    }

    private void applyCategories(List list) {
        // The raw list is stored as a list of CartEntry without a check; refreshItems depends on
        // it holding those entries.
        categories = list;
        refreshItems(categories);
    }

    public final void refreshItems(List<CartEntry> categories) {
        // productMap is rebuilt on each call, so the adapter always pairs results with the latest
        // categories.
        productMap = cartViewModel.toProductMap(categories);
        // Cart merging is asked for only when there are results and a non-empty map; its answer
        // arrives later in onItemsEvent and replaces items.
        if (items != null && items.size() > 0 && productMap != null && productMap.size() > 0) {
            cartViewModel.getCartItemsEvents(items, productMap).observe(getViewLifecycleOwner(), this::onItemsEvent);
        }
        // The adapter is updated at once with whatever items are current, even when they are null
        // or empty.
        menuAdapter.setItems(items, productMap);
    }

    @SuppressWarnings("unchecked")
    public final void onItemsEvent(Event event) {
        // Events already marked handled are skipped, so a replayed LiveData value doesn't reset
        // the list twice.
        if (event != null && !event.isAlreadyHandled()) {
            items = (List<MenuItem2>) event.getData();
            menuAdapter.setItems(items, productMap);
        }
    }

    private void onSearchFailed(Event event) {
        showShimmer(false);
        showErrorState(true);
    }

    private void setupRecyclerView() {
        rvMenuItem.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rvMenuItem.setAdapter(menuAdapter);
    }

    private void setupListeners() {
        // Any insertion into the adapter scrolls the list back to the top.
        menuAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rvMenuItem.scrollToPosition(0);
            }
        });
        etSearch.setOnEditorActionListener(this::performEditorSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only text that is blank after trimming switches to the not-found state; for
                // example "  " trims to length 0.
                if (SearchItemFragment.this != null && getActivity() != null && getView() != null && s != null && s.toString().trim().length() <= 0) {
                    showNotFound();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        menuAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                rvMenuItem.scrollToPosition(0);
            }
        });

        // Must run after setupRecyclerView, since it reads the list's layout manager.
        setupInfiniteScroll();
    }

    public final boolean performEditorSearch(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The search key both hides the keyboard and runs the search, and the action is
            // consumed.
            onFilterSubmit(true);
            return true;
        }
        return false;
    }

    // Ignores a search started within debounceMillis of the previous one.
    public final void searchWithDebounce() {
        // Example with debounceMillis 300: after a search at 1000 ms, a call at 1200 ms is dropped
        // since 1300 is not below 1200, while a call at 1400 ms runs.
        if (lastSearchTime + debounceMillis < System.currentTimeMillis()) {
            lastSearchTime = System.currentTimeMillis();
            // With no stored query only the clear icon is reset to the plain search icon.
            if (searchQuery != null) {
                fetchSearchResults(searchQuery);
            } else updateClearIcon("");
        }
    }

    public final void onFilterSubmit(boolean isFilterSearchAction) {
        if (isFilterSearchAction) {
            hideKeyboard();
        }
        // Empty text shows the not-found state without any request.
        if (!TextUtils.isEmpty(etSearch.getText()) && etSearch.getText().toString().length() > 0) {
            // The length test uses the untrimmed text, while the query is trimmed: "ab " passes
            // the check and searches for "ab"; "ab" gets the three-character toast.
            if (etSearch.getText().toString().length() >= 3) {
                searchQuery = etSearch.getText().toString().trim();
                searchWithDebounce();
            } else {
                showShortToast(getString(R.string.please_enter_atleast_3_characters));
            }

        } else {
            showNotFound();
        }
    }

    public final void focusSearchField() {
        etSearch.requestFocus();
        // Opening the screen puts the cursor in the search box and raises the keyboard straight
        // away.
        AndroidUtils.showKeyboard(getActivity());
    }

    public final void fetchSearchResults(String query) {
        // Starting the shimmer also hides the error container and shows the list, through
        // showErrorState(false).
        showShimmer(true);
        // Each request asks for a page of 20. A new search counts its first page; a request made
        // while scrolling (the loading flag set) counts one page more, so its results are appended.
        loadedCount = scrollListener.isLoading() ? loadedCount + 20 : 20;
        // Each call adds a new observer bound to the view's lifecycle; results go to
        // onSearchResults.
        searchViewModel.searchProducts(query, 20).observe(getViewLifecycleOwner(), this::onSearchResults);
    }

    public final void setupInfiniteScroll() {
        // The layout manager must already be a LinearLayoutManager, which setupRecyclerView
        // guarantees.
        scrollListener = new PaginationScrollListener((LinearLayoutManager) rvMenuItem.getLayoutManager()) {
            @Override
            public void loadMoreItems() {
                // A loader row is appended to the shown list before the next page is requested for
                // the same stored query; onSearchResults drops that row when the page arrives.
                menuAdapter.setItems(searchViewModel.addLoaderItem(items), productMap);
                fetchSearchResults(searchQuery);
            }
        };
        rvMenuItem.addOnScrollListener(scrollListener);
    }

    public final void onSearchResults(SearchResponse searchResponse) {
        // Clearing the loading flag first lets the scroll listener ask for another page once this
        // one is handled.
        scrollListener.setLoading(false);
        showShimmer(false);
        // A null response, a null list or an empty list all end in the error state, and items stay
        // as they were.
        if (searchResponse == null || searchResponse.getmProductUiDtos() == null || searchResponse.getmProductUiDtos().size() <= 0) {
            showShimmer(false);
            showErrorState(true);
            return;
        }
        showErrorState(false);
        // Example: a first search sets loadedCount to 20 and replaces items; a scroll request
        // raises it to 40, so the new page is appended to the 20 rows already shown.
        if (loadedCount > 20) {
            // Drop the trailing loader row before appending the next page. Its type is the plain
            // type id (getTypeId answers the bundle type id for most brands).
            if ("LOADER_ITEM".equalsIgnoreCase(items.get(items.size() - 1).getItem().getOriginalProductTypeId()))
                items.remove(items.size() - 1);
            items.addAll(searchResponse.getmProductUiDtos());
        } else {
            items = searchResponse.getmProductUiDtos();
        }
        // The merged list goes through refreshItems so cart quantities match the new results.
        refreshItems(categories);
        // The mapped pagination tells the scroll listener whether more pages may be loaded.
        scrollListener.setPagination(searchViewModel.mapPagination(searchResponse.getPagination()));
        // Analytics get the stored query, the total rows now in items and categoryId, which is -1
        // when none was given.
        searchViewModel.trackSearchResults(searchQuery, items.size(), categoryId);
    }

    private void readArguments() {
        if (getArguments() != null) {
            // Missing keys leave receivedTag null and categoryId at -1.
            if (getArguments().containsKey("RECEIVED_TAG"))
                receivedTag = getArguments().getString("RECEIVED_TAG");
            if (getArguments().containsKey("CATEGORY_ID"))
                categoryId = getArguments().getInt("CATEGORY_ID", -1);
        }
    }

    /**
     * Builds the fragment with both arguments that readArguments expects, so it should be created
     * through this factory.
     */
    public static SearchItemFragment newInstance(String receivedTag, int categoryId) {
        SearchItemFragment fragment = new SearchItemFragment();
        Bundle args = new Bundle();
        args.putString("RECEIVED_TAG", receivedTag);
        args.putInt("CATEGORY_ID", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetailsClick(int itemPosition, final ProductDbDto productItem, CartProductItem cartProduct, List<BundleOption> options) {
        // Reports the tap, then adds the product with a 1-based list position under the
        // "SearchProduct" source and lets the host react to the change.
        searchViewModel.trackProductTap(productItem.getId(), productItem.getName());
        hideKeyboard();
        menuViewModel.addProductToCart(productItem, cartProduct, options, "", "SearchProduct", itemPosition + 1);
        host.onCartItemChanged(productItem, cartProduct, options);
    }

    @Override
    public void onQuantityChanged(View container, int itemPosition, final QuantityChange quantityChange, final ProductDbDto productItem, CartDetails cartItem, List<CartTable> list) {
        float originalPrice, specialPrice;
        // Without a cart row the product's own original and special prices are used; with one,
        // both take the cart row's price, for example 12.5 and 12.5.
        if (cartItem == null) {
            originalPrice = productItem.getOriginalPrice();
            specialPrice = productItem.getSpecialPrice();
        } else {
            originalPrice = cartItem.getPrice();
            specialPrice = cartItem.getPrice();
        }
        menuViewModel.trackAddToCart(productItem, cartItem, "", "SearchProduct", itemPosition + 1);
        // Tracking runs before the quantity update, with the position again made 1-based.
        menuViewModel.updateCartQuantity(originalPrice, specialPrice, quantityChange, productItem, cartItem, list, null, AppConstants.CART_SOURCE);
    }

    @Override
    public void onItemClicked(final View container, final int itemPosition, final ProductDbDto menuItem, CartDetails cartItem, List<CartTable> list) {
        onAddToCartClicked(container, menuItem, cartItem, list);
    }

    @Override
    public void onMessage(String msg) {
        // An empty message is ignored; any other message must be a decimal integer, since it is
        // parsed with Integer.parseInt, and the host activity must be a HardeesHomeActivity for
        // the cast.
        if (!TextUtils.isEmpty(msg))
            ((HardeesHomeActivity) getActivity()).handleMessage(Integer.parseInt(msg));
    }

    @Override
    public void onDismiss() {
        // Closing the adapter's dialog asks the host to refresh its own screen.
        host.onRefresh();
    }

    @Override
    public void onQuantityLimit(int productId, AddToCartView.AddToCartCallback callback) {
        // The limit check is handed to the view model, which answers through the given callback.
        cartViewModel.validateLimits(productId, callback);
    }

    @Override
    public void onCustomize(int position, ProductDbDto menuItemUi, CartProductItem selectedCartItem, List<BundleOption> options) {
        // Only cart items of type 1 are added and saved as a customization; other types and null
        // items are ignored.
        if (selectedCartItem != null && selectedCartItem.getItemType() == 1) {
            menuViewModel.addProductToCart(menuItemUi, selectedCartItem, options, "", "SearchProduct", position + 1);
            host.onProductAdded(menuItemUi);
            menuViewModel.saveCustomization("ClickAddOnsOnMenu", menuItemUi, selectedCartItem);
        }
    }

    @Override
    public void onCartChanged(BundleCartItem bundleCartItems) {
        cartViewModel.updateBundleCart(bundleCartItems);
    }

    private void onAddToCartClicked(View container, ProductDbDto menuItem, CartDetails cartItem, List<CartTable> list) {
        // Products with id -1 or category -1 are ignored without feedback.
        if (menuItem.getId() != -1 && menuItem.getCatId() != -1) {
            if (NetworkUtils2.isConnected()) {
                showMenuProgressDialog();
                // The progress dialog stays up until the product details arrive in
                // onCartProductLoaded.
                cartViewModel.getProductEvents(menuItem.getId(), menuItem.getCatId()).observe(getViewLifecycleOwner(), event -> onCartProductLoaded(container, cartItem, list, event));
            } else
                showShortToast(getString(R.string.no_internet_msg));
        }
    }

    public final void onCartProductLoaded(View container, CartDetails cartItem, List<CartTable> list, Event event) {
        // The options sheet opens only for a fresh, non-empty event; the progress dialog is hidden
        // in every case.
        if (event != null && event.peekContent() != null && !event.isAlreadyHandled()) {
            showProductOptions(container, (ProductDbDto) event.getData(), cartItem, list);
        }
        hideMenuProgressDialog();
    }

    private void showProductOptions(View container, ProductDbDto menuItem, CartDetails cartItem, List<CartTable> list) {
        float originalPrice, specialPrice;
        // The new quantity is the quantity getCartQuantity reports for list plus one; for example
        // 2 becomes 3, marked with true.
        QuantityChange quantityChange = new QuantityChange(AppCommonUtils.getCartQuantity(list) + 1, true);
        if (cartItem == null) {
            originalPrice = menuItem.getOriginalPrice();
            specialPrice = menuItem.getSpecialPrice();
        } else {
            originalPrice = cartItem.getPrice();
            specialPrice = cartItem.getPrice();
        }
        // The dialog callbacks need effectively final copies of the prices.
        final float itemOriginalPrice = originalPrice;
        final float itemSpecialPrice = specialPrice;
        List<BundleProductOptions> bundleOptions = AppCommonUtils.getBundleOptions(menuItem, cartItem);
        // While a sheet is showing, further taps do nothing, not even tracking; onAddOnsDismissed
        // clears the field so the next tap can open a sheet.
        if (bottomSheetDialog == null || !bottomSheetDialog.isShowing()) {
            menuViewModel.trackAddToCart(menuItem, cartItem, "", "SearchProduct", 0);
            bottomSheetDialog = CartDialogs.showBundleOptionsDialog(cartViewModel.getSelectedProduct(), cartViewModel.getSelectedOptions(), getActivity(),
                    bundleOptions, new CartDialogs.AddOnSheetListener() {
                        @Override
                        public void onAddOnsConfirmed(HashMap<Integer, ProductLinks> map, boolean editMode) {
                            // Confirming adds the item with the chosen add-on links, stores those
                            // links for the product and starts the image animation through the
                            // host.
                            cartViewModel.updateCartQuantity(itemOriginalPrice, itemSpecialPrice, quantityChange, menuItem, cartItem, list, map, AppConstants.CART_SOURCE);
                            cartViewModel.updateProductLinks(map, menuItem);
                            fetchProductImage(container, menuItem);
                        }

                        @Override
                        public void onDoNotAskChecked() {
                            // Choosing not to be asked removes stored links and adds the item
                            // without add-ons.
                            cartViewModel.clearProductLinks(menuItem);
                            cartViewModel.updateCartQuantity(itemOriginalPrice, itemSpecialPrice, quantityChange, menuItem, cartItem, list, null, AppConstants.CART_SOURCE);
                            fetchProductImage(container, menuItem);
                        }

                        @Override
                        public void onAddOnsDismissed() {
                            bottomSheetDialog = null;
                        }
                    });
            // Marks this product as the one being customized in the shared view model once the
            // sheet is opened.
            cartViewModel.setCustomizingProduct(menuItem);
        }
    }

    private void fetchProductImage(final View container, final ProductDbDto menuItem) {
        // The cached image row is looked up by the thumbnail URL on the io scheduler, and the
        // callbacks run on the main thread.
        SessionManager.getInstance()
                .getDatabase().imageDao()
                .findByUrl(menuItem.getImageThumbnail())
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dbImage -> onImageLoaded(container, menuItem, dbImage),
                        AppCommonUtils::logThrowable, () -> onImageLoadFailed(menuItem, container));
    }

    public final void onImageLoadFailed(final ProductDbDto menuItem,
                                        final View container) throws Exception {
        ImageRequest imageRequest = new ImageRequest();
        // The fresh request has radius "0", so the image is drawn without rounded corners.
        imageRequest.setRadius("0");
        imageRequest.setUrl(PrefManager.getInstance().getFullImageBaseUrl() + menuItem.getImage());
        host.loadImage(container, PrefManager.getInstance().getFullImageBaseUrl() + menuItem.getImage(), imageRequest);
    }

    public final void onImageLoaded(final View container, ProductDbDto menuItem, ImageRequest dbImage) throws Exception {
        host.loadImage(container, PrefManager.getInstance().getFullImageBaseUrl() + menuItem.getImage(), dbImage);
    }

    public final void showErrorState(boolean isNotFound) {
        // With isNotFound false the list shows and the error container hides; with true and an
        // empty box the list still shows; with true and text present only the error container
        // shows.
        rvMenuItem.setVisibility(isNotFound ? TextUtils.isEmpty(etSearch.getText()) ? View.VISIBLE : View.GONE : View.VISIBLE);
        clErrorContainer.setVisibility(isNotFound ? TextUtils.isEmpty(etSearch.getText()) ? View.GONE : View.VISIBLE : View.GONE);
    }


    private void showCart() {
        // Slides the bar up from its own height below to its place over 150 ms, and keeps the end
        // position.
        final Animation anim = new TranslateAnimation(0, 0, cvCart.getHeight(), 0);
        anim.setDuration(150);
        anim.setFillAfter(true);
        cvCart.startAnimation(anim);
        cvCart.setClickable(true);
        cvCart.setVisibility(View.VISIBLE);
    }

    private void hideCart() {
        // Slides the bar down by its height over 200 ms, but visibility is set to GONE right after
        // the start.
        final Animation anim = new TranslateAnimation(0, 0, 0, cvCart.getHeight());
        anim.setDuration(200);
        anim.setFillAfter(false);
        cvCart.startAnimation(anim);
        cvCart.setClickable(false);
        cvCart.setVisibility(View.GONE);
    }

    public final void showShimmer(boolean show) {
        if (show) {
            // While loading, the error view is hidden so the shimmer isn't covered by an old
            // error.
            showErrorState(false);
            shimmerFrameLayout.startShimmer();
            shimmerFrameLayout.setVisibility(View.VISIBLE);
        } else {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    public final void showNotFound() {
        showShimmer(false);
        // Unlike showErrorState, this hides the list whatever the box holds.
        rvMenuItem.setVisibility(View.GONE);
        clErrorContainer.setVisibility(View.VISIBLE);
    }

    public void requestCartLayout() {
        cvCart.requestLayout();
    }

    public void onShownAgain() {
        requestCartLayout();
    }


    public void showProductImage(String url) {
        // Nothing loads when the URL is null, the view isn't bound, or the activity is gone,
        // finishing or destroyed; the same placeholder serves for loading and for errors.
        if (url != null && ivProductImage != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            AppResources.Companion resources = AppResources.Companion;
            com.bumptech.glide.Glide.with(ivProductImage)
                    .load(PrefManager.getInstance().getFullImageBaseUrl() + url)
                    .error(resources.forContext(App.getContext()).drawable(R.drawable.placeholder_bg))
                    .placeholder(resources.forContext(App.getContext()).drawable(R.drawable.placeholder_bg)).into(ivProductImage);
        }
    }

    public void updateCartMessage(String url) {
        showProductImage(url);
    }

    public void updateCartCount(int cartItemsCount) {
        if (tvItems != null && cvCart != null) {
            tvItems.setText(String.valueOf(cartItemsCount));
            // A count of 0 hides the bar; a positive count shows it only if it is hidden, so
            // repeated updates don't replay the slide; a negative count leaves it as is.
            if (cartItemsCount == 0)
                hideCart();
            else if (cartItemsCount > 0 && cvCart.getVisibility() == View.GONE)
                showCart();

            // Only counts above 1 use the plural label; 0 and 1 both show the singular one.
            if (cartItemsCount > 1)
                tvItemsLabel.setText(AppResources.Companion.forContext(App.getContext()).string(R.string.items));
            else
                tvItemsLabel.setText(AppResources.Companion.forContext(App.getContext()).string(R.string.item));
        }
    }

    /**
     * Tells the listener whether a product of that name is among the search results.
     */
    public void addToCart(View view, String itemToSearch, AddToCartListener listener) {
        // The first case-insensitive name match wins; null results or a null name go straight to
        // the not-found callback.
        if (items != null && itemToSearch != null) {
            for (MenuItem2 item : items) {
                ProductDbDto product = item.getProduct();
                if (product != null && itemToSearch.equalsIgnoreCase(product.getName())) {
                    if (listener != null) listener.onProductFound(view, product);
                    return;
                }
            }
        }
        if (listener != null) listener.onProductNotFound(itemToSearch);
    }

    public void updateTotalPrice(Float price) {
        // The price is formatted into the price string template with the session's currency.
        if (tvTotalPrice != null)
            tvTotalPrice.setText(AppCommonUtils.formatAmount(AppResources.Companion.forContext(App.getContext()).string(R.string.txt_product_price), SessionManager.getInstance().getConfig().getCurrency(), ProductTextUtils.formatPrice(price)));

    }

    public void updateCartTotal(Float price) {
        updateTotalPrice(price);
    }

    public void updateSavedAmount(float amount) {
        // Zero or negative savings leave the previous text unchanged rather than clearing it.
        if (tvSaved != null && amount > 0)
            tvSaved.setText(AppCommonUtils.formatAmount(AppResources.Companion.forContext(App.getContext()).string(R.string.you_saved), SessionManager.getInstance().getConfig().getCurrency(), ProductTextUtils.formatPrice(amount)));
    }

    public void updateSubTotal(float amount) {
        updateSavedAmount(amount);
    }


    public final void updateClearIcon(String text) {
        // A non-empty text shows the cross icon and an empty one the search icon.
        ivClearSearch.setImageResource(text.length() > 0 ? R.drawable.ic_search_cross : R.drawable.ic_search);
    }


    /** Size of the screen this fragment is shown on. */
    private android.util.DisplayMetrics getDisplayMetrics() {
        return getResources().getDisplayMetrics();
    }

    public void animateAddedImage(View anchor, String url, ImageRequest imageRequest) {
        // A temporary image view is created for each call and removed again when the flight ends.
        AppCompatImageView appCompatImageView = new AppCompatImageView(getContext());
        appCompatImageView.setId(View.generateViewId());
        AppResources.Companion resources = AppResources.Companion;
        com.bumptech.glide.Glide.with(appCompatImageView).load(url).transform(new RoundedCornersTransform(imageRequest.getRadius() != null ? imageRequest.getRadius() : "0")).
                placeholder(resources.forContext(App.getContext()).drawable(R.drawable.placeholder_bg)).error(resources.forContext(App.getContext()).drawable(R.drawable.placeholder_bg)).into(appCompatImageView);
        // The view is added before the ConstraintSet is cloned, so the clone includes it and
        // applyTo keeps its constraints.
        container.addView(appCompatImageView);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) appCompatImageView.getLayoutParams();
        // The start top is the toolbar bottom plus the anchor's top plus 12 dp, so the copy sits
        // over the tapped row inside a 130 dp square.
        params.topMargin = rlData.getBottom() + anchor.getTop() + AndroidUtils.dpToPx(12, App.getContext());
        params.setMarginStart(AndroidUtils.dpToPx(10, App.getContext()));
        params.setMarginEnd(AndroidUtils.dpToPx(10, App.getContext()));
        params.width = (int) (AndroidUtils.dpToPx(130, App.getContext()));
        params.height = (int) (AndroidUtils.dpToPx(130, App.getContext()));
        appCompatImageView.setLayoutParams(params);
        CornerUtils.setCornerRadius(appCompatImageView, AndroidUtils.dpToPx(20, App.getContext()));
        ConstraintSet set = new ConstraintSet();
        set.clone(container);
        // Which horizontal side of the parent the image is tied to depends on whether the stored
        // country key equals the default language key.
        if (PrefManager.getInstance().getCountryKey().equals(LanguageManager.Companion.getInstance().getDefaultLanguageKey()))
            set.connect(appCompatImageView.getId(), 6, 0, 6);
        else
            set.connect(appCompatImageView.getId(), 2, 0, 2);
        set.connect(appCompatImageView.getId(), 3, container.getId(), 3);
        set.applyTo(container);
        // The device language picks the sideways direction: 46 dp to the left for "en" and 46 dp
        // to the right otherwise.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(appCompatImageView, "translationX",
                Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? -AndroidUtils.dpToPx(46, App.getContext())
                        : AndroidUtils.dpToPx(46, App.getContext()));
        // Target is the cart image's top inside the bar when the bar is laid out, or screen height
        // minus 80 dp; the start top plus 57 dp is subtracted. Example at density 1: cart top
        // 1500, image top 20, toolbar bottom 200, anchor top 300 gives 1520 − 557 = 963 px.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(appCompatImageView, "translationY",
                (cvCart.getTop() > 0 ? cvCart.getTop() + ivProductImage.getTop() : getDisplayMetrics().heightPixels - AndroidUtils.dpToPx(80, App.getContext())) - (rlData.getBottom() + anchor.getTop() + AndroidUtils.dpToPx(57, App.getContext())));
        translationX.setDuration(1000);
        translationY.setDuration(1000);
        AnimatorSet flyToCartSet = new AnimatorSet();
        flyToCartSet.playTogether(translationX, translationY);
        flyToCartSet.setInterpolator(new TransitionInterpolator());
        flyToCartSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // On landing, the tapped view gives a long-press haptic pulse and the temporary
                // image leaves the container.
                anchor.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                container.removeView(appCompatImageView);
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        // Both axes shrink from full size to 0.3 over the default animator duration before the
        // flight starts.
        ObjectAnimator decreaseHeight = ObjectAnimator.ofFloat(appCompatImageView, "scaleY",
                1f, 0.3f);
        ObjectAnimator decreasewidth = ObjectAnimator.ofFloat(appCompatImageView, "scaleX",
                1f, 0.3f);
        AnimatorSet shrinkSet = new AnimatorSet();
        shrinkSet.playTogether(decreasewidth, decreaseHeight);
        // Shrink first, then fly the image towards the cart.
        shrinkSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                flyToCartSet.start();
            }

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {

            }
        });
        shrinkSet.start();
    }

    public void openWithTransition(View anchor, String url, ImageRequest imageRequest) {
        animateAddedImage(anchor, url, imageRequest);
    }

    /**
     * Contract the host activity must fulfil; onAttach enforces it and the fragment calls it for
     * navigation, cart changes, refreshes and image loading.
     */
    public interface Host extends BaseHost {
        void onNavigateBack();
        void onProductAdded(ProductDbDto productDbDto);

        void onCartItemChanged(ProductDbDto productItem, CartProductItem cartProduct, List<BundleOption> cartItem);

        void onRefresh();

        void openCart();

        void onExploreRequested();

        void loadImage(View container, String url, ImageRequest imageRequest);
    }


}
