/*
 * Hosts the menu screen: a ViewPager2 with one page per category, matching tabs, and a cart bar
 * that slides in or out with the cart count. The factory methods write start category, product,
 * tab, store, address and order-type values into the arguments, and onCreate copies them into
 * fields. startPosition and the pager adapter read those fields whenever categories are shown.
 * onViewCreated takes the activity-scoped MenuViewModel, shows cached categories, then observes
 * fresh ones, and each showCategories call rebuilds the adapter, tab mediator and page callback.
 * Clicks go to the host activity, which onAttach requires to implement MenuFragmentHost.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import app.core.shared.common.base.util.AddToCartListener;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.ImageRequest;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * The full menu: one tab and one MenuListFragment page per category, with the cart bar below.
 * The factories decide which category (and product) is shown first; the cart bar follows the
 * activity-scoped MenuViewModel and the totals the host pushes in.
 */
public class MenuFragment extends BaseFragment {
    /**
     * Argument keys written by the factories and read in onCreate; a missing key falls back to -1
     * or false.
     */
    public static final String ARG_CATEGORY_ID = "categoryId";
    public static final String ARG_PRODUCT_ID = "productId";
    public static final String ARG_HIGHLIGHT = "highlight_product";
    public static final String ARG_MENU_ID = "menuId";
    public static final String ARG_TAB_POSITION = "tabPosition";
    public static final String ARG_ADDRESS_ID = "addressId";
    public static final String ARG_STORE_ID = "storeId";
    public static final String ARG_FROM_LOCATION = "fromLocation";
    public static final String ARG_ORDER_TYPE = "orderType";
    public static final String ARG_CHANGE_ORDER_TYPE = "changeOrderType";

    @BindView(R.id.vp_menu)
    ViewPager2 vpMenu;
    @BindView(R.id.tb)
    TabLayout tabLayout;
    @BindView(R.id.tv_mega_menu)
    AppCompatTextView ivMegaMenu;
    @BindView(R.id.cart)
    ConstraintLayout cvCart;
    @BindView(R.id.tv_items)
    AppCompatTextView tvItems;
    @BindView(R.id.tv_price)
    AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_add_to_cart)
    AppCompatTextView tvAddToCrt;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;
    @BindView(com.pelrolia.sdk.R.id.container)
    ConstraintLayout container;
    @BindView(R.id.tv_saved)
    AppCompatTextView tvSaved;
    @BindView(R.id.tv_items_label)
    AppCompatTextView tvItemsLabel;
    @BindView(R.id.left_navigation)
    ImageView leftNavigation;
    @BindView(R.id.right_navigation)
    ImageView rightNavigation;
    @BindView(R.id.cat_specific_mov)
    ConstraintLayout consCatSpecificMov;
    @BindView(R.id.tv_cat_specific_mov)
    AppCompatTextView tvCatSpecificMov;

    public MenuFragmentHost host;
    public MenuViewModel menuViewModel;
    public Unbinder unbinder;
    public TabLayoutMediator tabLayoutMediator;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;
    /**
     * Single list read by the adapter, the tabs and the id and name lookups, so pager positions
     * index into it; showCategories replaces its contents in place.
     */
    public final List<CategoryModel> categories = new ArrayList<>();
    /**
     * -1 means none requested; startPosition only uses categoryId when it is above 0, and
     * tabPosition when it is 0 or more and inside the list.
     */
    public int categoryId = -1;
    public int productId = -1;
    public boolean highlightProduct;
    public int menuId = -1;
    public int tabPosition = -1;
    public int addressId = -1;
    public int storeId = -1;
    public int orderType = -1;
    public boolean fromLocation;
    public boolean changeOrderType;
    /**
     * Last count received, stored even while the views are not bound.
     */
    public int cartCount;

    /**
     * An empty bundle leaves every field at its default, so the menu opens on the first category.
     */
    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static MenuFragment newInstanceWithProduct(int categoryId, int productId, boolean highlightProduct) {
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        args.putInt(ARG_PRODUCT_ID, productId);
        args.putBoolean(ARG_HIGHLIGHT, highlightProduct);
        return withArgs(args);
    }

    public static MenuFragment newInstanceWithCategory(int menuId, int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARG_MENU_ID, menuId);
        args.putInt(ARG_CATEGORY_ID, categoryId);
        return withArgs(args);
    }

    public static MenuFragment newInstanceForCategory(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        return withArgs(args);
    }

    public static MenuFragment newInstanceForTab(int tabPosition) {
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_POSITION, tabPosition);
        return withArgs(args);
    }

    public static MenuFragment newInstanceForStore(int addressId, int storeId) {
        Bundle args = new Bundle();
        args.putInt(ARG_ADDRESS_ID, addressId);
        args.putInt(ARG_STORE_ID, storeId);
        return withArgs(args);
    }

    /**
     * A null Boolean is stored as false.
     */
    public static MenuFragment newInstanceFromLocation(Boolean fromLocation) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_FROM_LOCATION, fromLocation != null && fromLocation);
        return withArgs(args);
    }

    public static MenuFragment newInstanceForOrderType(int orderType, int addressId, boolean changeOrderType) {
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_TYPE, orderType);
        args.putInt(ARG_ADDRESS_ID, addressId);
        args.putBoolean(ARG_CHANGE_ORDER_TYPE, changeOrderType);
        return withArgs(args);
    }

    private static MenuFragment withArgs(Bundle args) {
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so a wrong host is caught before any click reaches it.
        if (context instanceof MenuFragmentHost) {
            host = (MenuFragmentHost) context;
        } else {
            throw new IllegalStateException("Host must implement MenuFragment.MenuFragmentHost");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getInt(ARG_CATEGORY_ID, -1);
            productId = args.getInt(ARG_PRODUCT_ID, -1);
            highlightProduct = args.getBoolean(ARG_HIGHLIGHT, false);
            menuId = args.getInt(ARG_MENU_ID, -1);
            tabPosition = args.getInt(ARG_TAB_POSITION, -1);
            addressId = args.getInt(ARG_ADDRESS_ID, -1);
            storeId = args.getInt(ARG_STORE_ID, -1);
            orderType = args.getInt(ARG_ORDER_TYPE, -1);
            fromLocation = args.getBoolean(ARG_FROM_LOCATION, false);
            changeOrderType = args.getBoolean(ARG_CHANGE_ORDER_TYPE, false);
        }
        // The pager resumes only the shown page (when it first shows and when it is selected): that page loads its products.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // The false passed with this callback limits it to the direct children of this
            // fragment's child manager, which are the pager's pages, not fragments nested inside
            // them.
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f instanceof MenuListFragment) ((MenuListFragment) f).refreshIfNeeded();
            }
        }, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Fills the @BindView fields; onDestroyView releases them through the unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The saved-amount text is shown only when the stored VAT flag equals 1.
        tvSaved.setVisibility(PrefManager.getInstance().getIsVatEnabled() == 1 ? View.VISIBLE : View.GONE);
        // The cart bar starts hidden; updateCartCount shows it when a positive count arrives.
        cvCart.setVisibility(View.GONE);

        // Activity scope: the category pages and this fragment share one MenuViewModel.
        menuViewModel = new ViewModelProvider(requireActivity(),
                new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()))).get(MenuViewModel.class);
        // Only positive ids overwrite the view model's values, so the -1 defaults leave the
        // current address and store in place; the store id goes through a static setter.
        if (addressId > 0) menuViewModel.setAddressId(addressId);
        if (storeId > 0) MenuViewModel.setSelectedStoreId(storeId);

        // These observers are tied to the view lifecycle, so they stop with the view, and a
        // recreated view is given the latest values again; a null event is skipped.
        menuViewModel.getQuantityEvents().observe(getViewLifecycleOwner(), event -> {
            if (event != null) updateCartCount(event.peekContent());
        });
        menuViewModel.getPriceEvents().observe(getViewLifecycleOwner(), event -> {
            if (event != null) updateCartTotal(event.peekContent());
        });
        menuViewModel.getDiscountEvents().observe(getViewLifecycleOwner(), event -> {
            if (event != null) updateSubTotal(event.peekContent());
        });

        // Categories stored by the last load show at once; the fresh list replaces them.
        List<CategoryModel> saved = menuViewModel.getCategoryList();
        // A null or empty cache shows nothing until the observer below delivers categories.
        if (saved != null && !saved.isEmpty()) showCategories(saved);
        menuViewModel.getCategoryAndTags().observe(getViewLifecycleOwner(), this::onCategoriesLoaded);
    }

    /**
     * Ignores a null model or a null category list. Otherwise it stores the list in the view
     * model, which is the cache onViewCreated shows at once next time, and then rebuilds the
     * pages.
     */
    public final void onCategoriesLoaded(CategoryAndTagModel model) {
        if (model == null) return;
        List<CategoryModel> loaded = model.getCategoryModels();
        if (loaded == null) return;
        menuViewModel.saveCategories(loaded);
        showCategories(loaded);
    }

    public final void showCategories(List<CategoryModel> list) {
        // The bound pager is null before onCreateView and after unbind, and then nothing is
        // rebuilt.
        if (vpMenu == null) return;
        // Clearing first means that a caller passing this same list would empty it, so callers
        // such as addToCart pass a copy.
        categories.clear();
        categories.addAll(list);
        // The old mediator is detached so the tabs are not driven by two mediators at once.
        if (tabLayoutMediator != null) tabLayoutMediator.detach();
        // A new adapter makes the pager create pages for the new list, and for the current start
        // category and product.
        vpMenu.setAdapter(new CategoryPagerAdapter(this));
        tabLayoutMediator = new TabLayoutMediator(tabLayout, vpMenu,
                (tab, position) -> tab.setText(categories.get(position).getName()));
        tabLayoutMediator.attach();
        // The previous callback is removed so that setOrderSource runs once per page selection,
        // not once per rebuild.
        if (pageChangeCallback != null) vpMenu.unregisterOnPageChangeCallback(pageChangeCallback);
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position < categories.size()) {
                    menuViewModel.setOrderSource(position, categories.get(position).getName());
                }
            }
        };
        vpMenu.registerOnPageChangeCallback(pageChangeCallback);
        int start = startPosition();
        // Jumps straight to the start page without scrolling; 0 is skipped because a new adapter
        // already opens there. Example: categoryId 12 at index 3 opens page 3.
        if (start > 0) vpMenu.setCurrentItem(start, false);
    }

    /**
     * The page to open on: the requested category, else the requested tab, else the first.
     */
    public final int startPosition() {
        // Example with four categories: categoryId 12 not in the list falls through to
        // tabPosition; a tabPosition of 5 is out of range, so the result is 0.
        if (categoryId > 0) {
            int position = positionOfCategory(categoryId);
            if (position >= 0) return position;
        }
        if (tabPosition >= 0 && tabPosition < categories.size()) return tabPosition;
        return 0;
    }

    /**
     * Linear scan that returns the first position with that id, or -1 when no category has it.
     */
    public final int positionOfCategory(int id) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == id) return i;
        }
        return -1;
    }

    @Override
    public void onDestroyView() {
        // The mediator is detached while the views still exist; the unbind after super then nulls
        // the bound fields, which the null checks in other methods depend on.
        if (tabLayoutMediator != null) tabLayoutMediator.detach();
        tabLayoutMediator = null;
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }

    @OnClick({R.id.left_navigation, R.id.right_navigation, com.pelrolia.sdk.R.id.iv_back, R.id.menu_layout,
            R.id.cl_view_cart, R.id.iv_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_navigation || id == com.pelrolia.sdk.R.id.iv_back) {
            host.onBackClicked();
        } else if (id == R.id.menu_layout) {
            // Passes a copy, so changes the host makes to that list do not reach the pager's list.
            host.showMegaMenu(new ArrayList<>(categories));
        } else if (id == R.id.cl_view_cart) {
            host.openCartFromMenu();
        } else if (id == R.id.right_navigation || id == R.id.iv_search) {
            // The search screen gets this class's simple name as its tag, and the id of the
            // category shown now, or -1 when there is none.
            host.openSearch(MenuFragment.class.getSimpleName(), currentCategoryId());
        }
    }

    /**
     * Returns -1 when the view is gone or the pager position is outside the list.
     */
    public final int currentCategoryId() {
        if (vpMenu == null) return -1;
        int position = vpMenu.getCurrentItem();
        return position >= 0 && position < categories.size() ? categories.get(position).getId() : -1;
    }

    public void scrollToCategory(int position) {
        // Positions outside the list are ignored; valid ones scroll smoothly.
        if (vpMenu != null && position >= 0 && position < categories.size()) {
            vpMenu.setCurrentItem(position, true);
        }
    }

    public void selectCategory(int position) {
        scrollToCategory(position);
    }

    /**
     * Called by a category page's explore action: back to the first category of the menu.
     */
    public void openExplore() {
        scrollToCategory(0);
    }

    public void clearCart() {
        // Does nothing before onViewCreated has obtained the view model.
        if (menuViewModel != null) menuViewModel.clearSelectedCart();
    }

    public void onShownAgain() {
        // For when the screen is shown again: asks the view model to post the cart count again,
        // and lays out the cart bar again.
        if (menuViewModel != null) menuViewModel.postCartCount();
        requestCartLayout();
    }

    public void requestCartLayout() {
        if (cvCart != null) cvCart.requestLayout();
    }

    /**
     * Shows the product's category with the product highlighted and tells the listener whether a
     * product of that name is on the menu.
     */
    public void addToCart(View view, String itemToSearch, AddToCartListener listener) {
        // Categories and products are searched in order, and the first case-insensitive name match
        // wins. The match sets categoryId, productId and highlightProduct, then rebuilds the pages
        // so that startPosition opens that category and the adapter gives its page the product.
        for (int i = 0; i < categories.size(); i++) {
            List<ProductDbDto> products = categories.get(i).getProducts();
            if (products == null) continue;
            for (ProductDbDto product : products) {
                if (product.getName() != null && itemToSearch != null && product.getName().equalsIgnoreCase(itemToSearch)) {
                    categoryId = categories.get(i).getId();
                    productId = product.getId();
                    highlightProduct = true;
                    // A copy is needed because showCategories clears categories before adding the
                    // list it gets.
                    showCategories(new ArrayList<>(categories));
                    if (listener != null) listener.onProductFound(view, product);
                    return;
                }
            }
        }
        // Reached when nothing matches, including when itemToSearch is null or there are no
        // categories.
        if (listener != null) listener.onProductNotFound(itemToSearch);
    }

    /**
     * A category picked elsewhere (home widget, banner) opens its page; the view and image
     * request describe the tapped tile.
     */
    public void openWithTransition(View imageView, String title, ImageRequest imageRequest) {
        // Matches the title to a category name, ignoring case; when nothing matches, the pager
        // stays on its current page.
        for (int i = 0; i < categories.size(); i++) {
            if (title != null && title.equalsIgnoreCase(categories.get(i).getName())) {
                scrollToCategory(i);
                return;
            }
        }
    }

    public void updateCartCount(int count) {
        cartCount = count;
        // The count is stored before the view check, so it is kept even when the cart bar is not
        // bound.
        if (tvItems == null || cvCart == null) return;
        tvItems.setText(String.valueOf(count));
        // A count of 0 hides the bar. A positive count slides it in only if it is currently gone,
        // so the animation does not replay on every change. A negative count changes neither.
        if (count == 0) hideCart();
        else if (count > 0 && cvCart.getVisibility() == View.GONE) showCart();
        // The plural label is used only above 1: 2 shows items, while 1 or 0 shows item.
        tvItemsLabel.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(count > 1 ? R.string.items : R.string.item));
    }

    public void updateCartTotal(float price) {
        // Fills the txt_product_price format with the formatted price and the configured currency.
        if (tvTotalPrice != null)
            tvTotalPrice.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.txt_product_price),
                    ProductTextUtils.formatPriceFloat(price), SessionManager.getInstance().getConfig().getCurrency()));
    }

    public void updateSubTotal(float amount) {
        // An amount of 0 or less leaves the previous text; whether the view is visible depends
        // only on the VAT flag set in onViewCreated.
        if (tvSaved != null && amount > 0)
            tvSaved.setText(String.format(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.you_saved),
                    ProductTextUtils.formatPriceFloat(amount), SessionManager.getInstance().getConfig().getCurrency()));
    }

    /**
     * The host passes MenuViewModel's cart message: the image path of the latest product put in
     * the cart, shown in the cart bar (as the search screen's cart bar does).
     */
    public void updateCartMessage(String message) {
        // No image load starts without a message or an image view, or while the activity is
        // missing or finishing.
        if (message == null || ivProductImage == null || getActivity() == null || getActivity().isFinishing()) return;
        // Glide.with on the view ties the request to the screen that contains it; the placeholder
        // shows while the image loads and when loading fails.
        com.bumptech.glide.Glide.with(ivProductImage)
                .load(com.sydevan.me.util.AppCommonUtils.buildImageUrl(PrefManager.getInstance().getFullImageBaseUrl(), message))
                .placeholder(R.drawable.placeholder_bg)
                .error(R.drawable.placeholder_bg)
                .into(ivProductImage);
    }

    private void showCart() {
        // Starts one bar-height below its place and slides up over 150 ms; setFillAfter keeps the
        // final position.
        Animation anim = new TranslateAnimation(0, 0, cvCart.getHeight(), 0);
        anim.setDuration(150);
        anim.setFillAfter(true);
        cvCart.startAnimation(anim);
        cvCart.setClickable(true);
        cvCart.setVisibility(View.VISIBLE);
    }

    private void hideCart() {
        // Slides down by the bar's height over 200 ms; visibility becomes GONE right away and
        // clicks are turned off.
        Animation anim = new TranslateAnimation(0, 0, 0, cvCart.getHeight());
        anim.setDuration(200);
        anim.setFillAfter(false);
        cvCart.startAnimation(anim);
        cvCart.setClickable(false);
        cvCart.setVisibility(View.GONE);
    }

    /**
     * One MenuListFragment per category; the start category gets the product to highlight.
     */
    public static class CategoryPagerAdapter extends FragmentStateAdapter {
        /**
         * Reads the fragment's categories and start fields when each page is created, so those
         * values must be set before showCategories installs the adapter.
         */
        private final MenuFragment menuFragment;

        public CategoryPagerAdapter(MenuFragment menuFragment) {
            super(menuFragment);
            this.menuFragment = menuFragment;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            CategoryModel category = menuFragment.categories.get(position);
            // Only the page that startPosition opens on is created with quickLoad true.
            boolean quickLoad = position == menuFragment.startPosition();
            // A page gets the product only when a product was requested and its category id equals
            // categoryId.
            if (menuFragment.productId > 0 && category.getId() == menuFragment.categoryId) {
                return MenuListFragment.newInstanceWithProduct(position, menuFragment.productId, menuFragment.highlightProduct,
                        category.getName(), category.getId(), quickLoad, category.getCode());
            }
            return MenuListFragment.newInstance(position, category.getName(), category.getId(), quickLoad, category.getCode());
        }

        @Override
        public int getItemCount() {
            return menuFragment.categories.size();
        }

        @Override
        public long getItemId(int position) {
            // Category ids serve as item ids, so the pager keeps and restores each page's state
            // per category rather than per position; containsItem must accept the same ids.
            return menuFragment.categories.get(position).getId();
        }

        @Override
        public boolean containsItem(long itemId) {
            // Linear check against the current list; ids that are no longer in it let the pager
            // drop the stale page.
            for (CategoryModel category : menuFragment.categories) {
                if (category.getId() == itemId) return true;
            }
            return false;
        }
    }

    /**
     * What the menu needs from the activity.
     */
    public interface MenuFragmentHost extends BaseHost {
        /**
         * The activity handles back, cart, search and mega-menu requests.
         */
        void onBackClicked();

        void openCartFromMenu();

        void openSearch(String receivedTag, int categoryId);

        void showMegaMenu(List<CategoryModel> categories);
    }
}
