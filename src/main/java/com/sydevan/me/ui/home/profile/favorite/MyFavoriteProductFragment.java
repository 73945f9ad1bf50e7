/*
 * A screen that lists the user's favourite products in a vertical RecyclerView. MenuAdapter
 * reports row events back to this fragment, and the fragment passes them to an activity-scoped
 * MenuViewModel, which does the cart work. The host context must implement FavoriteCallbacks,
 * which onAttach checks, and it receives navigation requests. Lifecycle order matters: onCreate
 * builds the adapter, onCreateView binds the views, and onViewCreated attaches the adapter and
 * creates the view models. The add-to-cart path is onItemClicked, then requestAddToCart, then the
 * observed product event, then handleCartEvent, then the add-on bottom sheet in
 * showProductOptions, then addToCart.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.ProductLinks;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BundleCartItem;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.MenuDiffCallback;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.NetworkUtils2;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;
import t.tc.mtm.slky.cegcp.dialogs.AnalyticsViewModel;

public class MyFavoriteProductFragment extends BaseFragment implements MenuAdapter.Listener {

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.clevertap.android.pushsdk.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_fav_products)
    RecyclerView rvFavProducts;
    @BindView(R.id.tv_explore)
    AppCompatButton tvExplore;
    @BindView(R.id.cl_empty_error_container)
    ConstraintLayout clErrorContainer;
    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public FavoriteCallbacks host;
    public MenuAdapter adapter;
    public MenuViewModel favoritesViewModel;
    public AnalyticsViewModel analyticsViewModel;
    /**
     * Holds the add-on sheet while it is open, so showProductOptions never stacks a second one;
     * its dismiss callback resets it to null.
     */
    public BottomSheetDialog menuBottomSheet;

    /**
     * Always returns true, so touches that reach the root view are consumed there and do not fall
     * through to views behind this layout.
     */
    private static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }

    private void setupRecyclerView() { //init Recyclerview
        rvFavProducts.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvFavProducts.setAdapter(adapter);
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.my_favorites));
    }

    /**
     * The empty-state container and the list are kept mutually exclusive: true shows only the
     * error view and false shows only the list.
     */
    private void showErrorView(boolean display) {
        clErrorContainer.setVisibility(display ? View.VISIBLE : View.GONE);
        rvFavProducts.setVisibility(display ? View.GONE : View.VISIBLE);
    }

    /**
     * The analytics model is scoped to this fragment, but the menu model is scoped to the
     * activity, so it is shared with other fragments of that activity; the screen name sent is the
     * class's simple name.
     */
    private void initViewModel() {
        analyticsViewModel = new ViewModelProvider(this, ViewModelFactoryProvider.getInstance().getViewModelFactory()).get(AnalyticsViewModel.class);
        analyticsViewModel.captureCurrentScreen(getActivity(), MyFavoriteProductFragment.class.getSimpleName());
        analyticsViewModel.fireScreenViewCustomEvent(MyFavoriteProductFragment.class.getSimpleName());
        if (getActivity() != null) {
            showErrorView(false);
            showProgressDialog();
        }
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        favoritesViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
    }

    @Override
    public void onCustomize(int position, ProductDbDto productItem, CartProductItem cartItem, List<BundleOption> options) {
        // Acts only for a non-null cart item of type 1; position + 1 turns the zero-based row into
        // a one-based index, so row 0 is sent as 1.
        if (null != cartItem && cartItem.getType() == 1) {
            favoritesViewModel.addProductToCart(productItem, cartItem, options, "", "MyFavourite",position+1);
            host.onProductSelected(productItem);
            favoritesViewModel.saveCustomization("ClickAddOnsOnMenu", productItem, cartItem);
        }
    }

    @Override
    public void onItemClicked(View view, int position, ProductDbDto dbDto, CartDetails existingCart, List<CartTable> cartTables) {
        requestAddToCart(dbDto, existingCart, cartTables);
    }

    @Override
    public void onCartChanged(BundleCartItem bundleCartItem) {
        favoritesViewModel.setPromo(bundleCartItem);
    }

    /**
     * An id or category id of -1 marks a product that cannot be added, so the method returns
     * silently; offline it only shows a toast.
     */
    public final void requestAddToCart(ProductDbDto dbDto, CartDetails existingCart, List<CartTable> cartTables) {
        if (dbDto.getId() == -1 || dbDto.getCatId() == -1)
            return;
        if (NetworkUtils2.isNetworkAvailable()) {
            showMenuProgressDialog();
            // The observer is tied to the view lifecycle, so it stops receiving events once the
            // view is destroyed.
            favoritesViewModel.getProductEvents(dbDto.getId(), dbDto.getCatId()).observe(getViewLifecycleOwner(), product ->
                    handleCartEvent(existingCart, cartTables, product));
        } else
            showShortToast(getString(R.string.no_internet_msg));
    }

    /**
     * The options sheet opens only when the event and its content are non-null and not yet
     * handled, but the progress dialog is hidden in every case, so it never stays up after an
     * empty event.
     */
    public final void handleCartEvent(CartDetails existingCart, List cartTables, Event event) {
        if (null != event && null != event.peekContent() && !event.isAlreadyHandled())
            showProductOptions((ProductDbDto) event.getData(), existingCart, cartTables);
        hideMenuProgressDialog();
    }

    @Override
    public void onDetailsClick(int position, ProductDbDto productItem, CartProductItem item, List<BundleOption> options) {
        favoritesViewModel.addProductToCart(productItem, item, options, "", "MyFavourite", position+1);
        host.onProductCustomized(productItem, item, options);
    }

    public final void showProductOptions(ProductDbDto dbDto, CartDetails existingCart, List<CartTable> cartTables) {
        // The quantity sent is the current cart count plus one; for example, a count of 2 gives
        // QuantityChange(3, true).
        final QuantityChange change = new QuantityChange(AppCommonUtils.getCartItemCount(cartTables) + 1, true);
        // With an existing cart entry, both the original and the special price take that entry's
        // price; otherwise they come from the product.
        final float originalPrice = null == existingCart ? dbDto.getOriginalPrice() : existingCart.getPrice();
        final float specialPrice = null == existingCart ? dbDto.getSpecialPrice() : existingCart.getPrice();
        List<BundleProductOptions> bundleOptions = AppCommonUtils.getBundleAddonOptions(dbDto, existingCart);
        // This guard stops repeated events from opening a second sheet while one is still showing.
        if (null == menuBottomSheet || !menuBottomSheet.isShowing()) {
            favoritesViewModel.updateProductPrice(dbDto,existingCart,"", "MyFavourite",0);
            menuBottomSheet = CartDialogs.showAddOnSheet(favoritesViewModel.getOrderTypeId(), favoritesViewModel.getTimeSlot(),
                    getActivity(), bundleOptions, new CartDialogs.AddOnSheetListener() {
                // Confirming adds the item with the chosen add-ons and records them for tracking.
                @Override
                public void onAddOnsConfirmed(HashMap<Integer, ProductLinks> options, boolean doNotAskAgain) {
                    favoritesViewModel.addToCart(originalPrice, specialPrice, change, dbDto, existingCart, cartTables, options, AppConstants.MENU_LISTING_SCREEN);
                    favoritesViewModel.trackAddOns(options, dbDto);
                }

                @Override
                public void onDoNotAskChecked() {
                    favoritesViewModel.addOne(dbDto);
                    favoritesViewModel.addToCart(originalPrice, specialPrice, change, dbDto, existingCart, cartTables, null, AppConstants.MENU_LISTING_SCREEN);
                }

                @Override
                public void onAddOnsDismissed() {
                    menuBottomSheet = null;
                }
            });
            favoritesViewModel.removeFromCart(dbDto);
        }
    }

    @Override
    public void onDismiss() {
        host.onSignInRequested();
    }

    @Override
    public void onMessage(String count) {
        // Null or empty counts are ignored; a non-numeric count makes parseInt throw, and the cast
        // requires the host activity to be a HardeesHomeActivity.
        if (!TextUtils.isEmpty(count))
            ((HardeesHomeActivity) getActivity()).updateCartCount(Integer.parseInt(count));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FavoriteCallbacks fails fast with an
        // IllegalStateException whose message comes from resources.
        if (!(context instanceof FavoriteCallbacks)) {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        } else {
            host = (FavoriteCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created here, before any view exists, so setupRecyclerView in
        // onViewCreated always has one to attach.
        adapter = new MenuAdapter(this, new MenuDiffCallback());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_products, container, false);
        // Fills the @BindView fields and wires the @OnClick method; the views must be bound before
        // onViewCreated uses them.
        ButterKnife.bind(this, view);
        view.setOnTouchListener((v, motionEvent) -> consumeTouchEvent(v, motionEvent));
        return view;
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.tv_explore})
    public void onViewClicked(View view) {
        // Only the back icon and the explore button are routed here, and each forwards to the
        // host.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackClicked();
                break;
            case R.id.tv_explore:
                host.onExploreClicked();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order is toolbar, then list, then view models; initViewModel also hides the error
        // view and shows the progress dialog.
        setupToolbar();
        setupRecyclerView();
        initViewModel();
    }

    @Override
    public void onQuantityLimit(int size, AddToCartView.AddToCartCallback callback) {
        favoritesViewModel.validateCartLimits(size, callback);
    }

    @Override
    public void onQuantityChanged(View view, int position, QuantityChange change, ProductDbDto dbDto, CartDetails existingTable, List<CartTable> cartTables) {
        final float originalPrice = null == existingTable ? dbDto.getOriginalPrice() : existingTable.getPrice();
        final float specialPrice = null == existingTable ? dbDto.getSpecialPrice() : existingTable.getPrice();
        favoritesViewModel.updateProductPrice(dbDto,existingTable,"", "MyFavourite",position+1);
        favoritesViewModel.addToCart(originalPrice, specialPrice, change, dbDto, existingTable, cartTables, null, AppConstants.MENU_LISTING_SCREEN);
    }

    /**
     * Actions the host activity must handle: navigation, sign-in and handing off selected or
     * customized products.
     */
    public interface FavoriteCallbacks {
        void onBackClicked();

        void onProductSelected(ProductDbDto productDbDto);

        void onProductCustomized(ProductDbDto productItem, CartProductItem item, List<BundleOption> options);

        void onExploreClicked();

        void onSignInRequested();
    }
}
