/*
 * Lets the user customise one menu product and add it to the cart, or update an existing cart
 * entry, while a tab strip mirrors the sections of the option list. After the view is created, the
 * view model, the adapter, the tab listener and the scroll listener are set up in that order. The
 * adapter then reports back through the CustomizationListener methods: section titles become tabs,
 * and selection changes update the shared customizations, selectedItem and hasAddOnSelected state.
 * A tap on a tab scrolls the list, and scrolling the list selects a tab; the tabSelecting flag
 * keeps these two paths from driving each other. The click handler turns that state into a
 * CartProductItem and passes it to the view model, and the reset button clears the state and
 * reloads the product.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.QuantityChange;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.torlevex.api.model.menu.Item;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartDetails;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Tab positions and adapter positions are treated as the same index. A tab tap scrolls to the row
 * with the tab's position, and a scroll selects the tab at the first visible row's position.
 */
public class CustomizeItemsFragmentMenu extends MenuBaseFragment implements TabLayout.OnTabSelectedListener,
        CustomizationAdapter.CustomizationListener

{
    @BindView(R.id.tb_customization)
    TabLayout tabLayout;
    @BindView(R.id.rv_menu_detail)
    protected RecyclerView rvMenuDetail;
    @BindView(R.id.tv_saved)
    AppCompatTextView tvSaved;
    /**
     * Working copy of the cart line being built. It starts as a clone of originalCustomization
     * when one exists, and a reset clears both.
     */
    CartProductItem customization;
    /**
     * True when editing an existing cart entry. It switches the button label and the branch taken
     * in onViewClicked.
     */
    private boolean updateMode;
    private CustomizeCallback callback;
    protected int productId;
    protected int categoryId;
    protected boolean fromScreen;
    protected MenuViewModel menuViewModel;
    protected CustomizationAdapter adapter;
    protected ProductDbDto product;
    private CustomizeCallback host;
    protected LinearLayoutManager layoutManager;
    protected RecyclerView.SmoothScroller smoothScroller;
    /**
     * Set while a tab-driven smooth scroll runs, so that onScrolled does not select tabs
     * mid-animation. It is cleared once the list goes idle.
     */
    private boolean tabSelecting = false;
    /**
     * Set by the reset button and cleared by the next selection callback. While it is set,
     * updateCartItem gets a null customization.
     */
    private boolean resetRequested = false;
    /**
     * Holds 1 when a selected add-on exists and 0 otherwise. It decides whether saveCustomization
     * is called.
     */
    private int hasAddOnSelected;
    protected List<CustomizationDetailRawInterface> customizations;
    private float totalPrice;
    private float discountPrice;
    protected int selectedItem;
    protected CartProductItem originalCustomization;
    private boolean scrollToAddon;
    private int selectedTabIndex = -1;
    private String extraInfo;
    protected List<BundleOption> selectedItems;
    private TabLayout.OnTabSelectedListener tabSelectedListener;
    private int pendingTabIndex;
    private CartTable cartTable;
    protected CartDetails detailHandler;
    protected String listName;

    /**
     * Builds the fragment with its two flags stored in arguments under "mode" and
     * "scroll_to_addon", which onCreate reads back.
     */
    public static CustomizeItemsFragmentMenu newInstance(boolean updateMode, boolean scrollToAddon) {
        Bundle args = new Bundle();
        args.putBoolean("mode", updateMode);
        args.putBoolean("scroll_to_addon", scrollToAddon);
        CustomizeItemsFragmentMenu fragment = new CustomizeItemsFragmentMenu();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores listName under "listName".
     */
    public static CustomizeItemsFragmentMenu newInstanceWithListName(boolean updateMode, boolean scrollToAddon, String listName) {
        Bundle args = new Bundle();
        args.putBoolean("mode", updateMode);
        args.putBoolean("scroll_to_addon", scrollToAddon);
        args.putString("listName", listName);
        CustomizeItemsFragmentMenu fragment = new CustomizeItemsFragmentMenu();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run after the view exists, because it observes with getViewLifecycleOwner and writes to
     * tvAddToCart. The view model is keyed to the activity, so other fragments of the same
     * activity get the same instance.
     */
    private void initCustomizeViewModel() {
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        menuViewModel.captureCurrentScreen(getActivity(), CustomizeItemsFragmentMenu.class.getSimpleName());
        menuViewModel.fireScreenViewCustomEvent(CustomizeItemsFragmentMenu.class.getSimpleName());
        trackScreenAndShowProgress();
        if (updateMode) {
            tvAddToCart.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.update_cart));
        } else {
            tvAddToCart.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.add_to_cart));
        }
        // A cart-limit event whose data is true asks the host to refresh.
        menuViewModel.getCartLimitEvents().observe(getViewLifecycleOwner(), this::handleEvent);
    }

    /**
     * Counts the units sent as the quantity change: one for the product itself plus each selected
     * option's quantity. For example, options with quantities 2 and 1 give 4, and a null or empty
     * list gives 1.
     */
    private int countItems(List<BundleOption> selectedItems) {
        int count = 1;
        if (selectedItems != null && selectedItems.size() > 0) {
            for (BundleOption option : selectedItems) {
                count += option.getQuantity();
            }
        }
        return count;

    }

    /**
     * Scans for an add-on option with at least one linked product that is selected and has a
     * quantity above zero. It returns 1 at the first match and 0 otherwise.
     */
    private int hasSelectedAddOn(List<CustomizationDetailRawInterface> customizations) {
        for (CustomizationDetailRawInterface option : customizations) {
            // Only option type 0 is cast to BundleProductOptions; all other types are skipped.
            if (option.getOptionType() == 0) {
                BundleProductOptions productOption = (BundleProductOptions) option;
                if (productOption.getProductLinksList() != null && productOption.getProductLinksList().size() > 0) {
                    if (productOption.getIsAddon() == 1) {
                        for (ProductLinks productLinks : productOption.getProductLinksList()) {
                            if (productLinks.getSelectionQty() > 0 && productLinks.getSelected() == 1) {
                                return 1;
                            }
                        }
                    }
                }
            }

        }
        return 0;
    }

    @Override
    public void onSectionTitle(int index, String title) {
        // A null title adds no tab.
        if (title != null)
            insertTab(index, title);
    }

    /**
     * Acts only when the event exists, is not yet handled, and carries Boolean true. A data value
     * that is not a Boolean would fail the cast.
     */
    private void handleEvent(Event event) {
        if (event != null &&
                !event.isAlreadyHandled() &&
                (Boolean) event.getData()) {
            callback.onRefreshRequested(true);
        }
    }

    /**
     * Keeps the selected tab in step with manual scrolling. The guard on tabSelecting stops the
     * list from reselecting tabs while a tab tap is scrolling it.
     */
    private void setupScrollListener() {
        rvMenuDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                             int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // The tab-driven scroll ends at idle, so manual scrolls sync the tabs again
                    // from here on.
                    if (CustomizeItemsFragmentMenu.this.tabSelecting)
                    {
                        CustomizeItemsFragmentMenu.this.tabSelecting = false;
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView,
                                   int dx,
                                   int dy) {

                super.onScrolled(recyclerView, dx, dy);

                if (CustomizeItemsFragmentMenu.this.tabSelecting) {
                    return;
                }

                if (CustomizeItemsFragmentMenu.this.tabLayout == null) {
                    return;
                }

                // At the bottom of the list the last tab is selected. Short final sections can
                // then still get a tab, even when their first row never reaches the top.
                if (!recyclerView.canScrollVertically(1)) {

                    int lastIndex = CustomizeItemsFragmentMenu.this.tabLayout.getTabCount() - 1;

                    CustomizeItemsFragmentMenu.this.selectTabAt(lastIndex);

                } else {

                    int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();

                    // When no row is fully visible, the partly visible first row is used.
                    if (firstVisible == RecyclerView.NO_POSITION) {
                        firstVisible = layoutManager.findFirstVisibleItemPosition();
                    }

                    if (firstVisible != RecyclerView.NO_POSITION) {
                        CustomizeItemsFragmentMenu.this.selectTabAt(firstVisible);
                    }
                }
            }
        });
    }

    @Override
    public void updatePrice(float price, float discountTotalPrice) {
        updatePriceDisplay(price, discountTotalPrice);
    }

    /**
     * Reuses the single scroller built in setupAdapter. Because it snaps to start, the target row
     * settles at the top of the list.
     */
    private void smoothScrollTo(int position) {

        smoothScroller.setTargetPosition(position);

        layoutManager.startSmoothScroll(smoothScroller);
    }
    /**
     * Skips the call when the tab is already selected, so repeated onScrolled calls do not
     * reselect it.
     */
    private void selectTabAt(int index) {

        if (tabLayout == null) {
            return;
        }

        if (tabLayout.getSelectedTabPosition() == index) {
            return;
        }

        // Detach the listener so selecting the tab does not scroll the list back
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);

        tabLayout.selectTab(tabLayout.getTabAt(index));

        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    /**
     * Keeps the latest prices for the cart update and shows the saving. For example, price 10 and
     * discount 8 show a saving of 2 and a price of 8. A discount of 0, or a discount of 12 against
     * a price of 10, clears the text and shows 10.
     */
    private void updatePriceDisplay(float price, float discountTotalPrice) {

        this.totalPrice = price;
        this.discountPrice = discountTotalPrice;

        // The saved amount is the difference between the price and the discount price. When the
        // condition fails, the text is cleared.
        if (discountTotalPrice != 0.0f && price - discountTotalPrice > 0) {
            tvSaved.setText(
                    AppCommonUtils.formatAmountText(
                            ResourceProvider.Companion.getInstance(App.getContext()).getString(R.string.you_saved),
                            SessionManager.getInstance().getConfig().getCurrency(),
                            ProductTextUtils.formatPriceFloat(
                                    price -
                                            discountTotalPrice
                            )
                    )
            );
        } else {
            tvSaved.setText("");
        }

        // The discount price is shown only when it is non-zero and below the full price; otherwise
        // the full price is shown.
        if (discountTotalPrice != 0.0f &&
                discountTotalPrice < price) {

            setPrice(discountTotalPrice);

        } else {

            setPrice(price);
        }
    }

    /**
     * The fragment acts as the adapter's listener, so the adapter's selection, title and price
     * callbacks land in this class.
     */
    public void setupAdapter() {
        adapter = new CustomizationAdapter(this, this);
        layoutManager = new LinearLayoutManager(getContext());
        rvMenuDetail.setLayoutManager(layoutManager);
        rvMenuDetail.setAdapter(adapter);

        smoothScroller =
                new LinearSmoothScroller(getActivity()) {

                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
    }

    /**
     * Shows the progress dialog; nothing in this class hides it.
     */
    public void trackScreenAndShowProgress() {

        menuViewModel.fireScreenEvent("Customization");

        showProgressDialog();
    }


    /**
     * Turns the current selections into customization according to the product type. It needs
     * product and its type id to be non-null, because product.getId() runs and a switch on a null
     * String throws. Type ids other than the three below only get the product id set.
     */
    private void buildCustomization() {
        if (customization == null && originalCustomization != null) {
            // A failed clone falls back to a new item that carries only the original's
            // customization field.
            try {
                customization = originalCustomization.clone();
            } catch (CloneNotSupportedException e) {
                AppCommonUtils.logException(e);
                customization = new CartProductItem();
                customization.setCustomization(originalCustomization.getCustomization());
            }
        } else if (customization == null && customizations != null) {
            customization = new CartProductItem();
        }

        if (customization != null) {
            customization.setProductId(product.getId());

            String typeId = product.getTypeId();

            switch (typeId) {

                case "bundle":

                    if (customizations != null) {

                        List<BundleProductOptions> bundleOptions =
                                (List<BundleProductOptions>)
                                        (List<?>) customizations;

                        customization.getDetails().setBundleOptions(
                                menuViewModel.getSelectedBundleOptions(
                                        bundleOptions,
                                        product.getBundleProductOptions()
                                )
                        );

                        customization.getDetails().setTypeId(product.getTypeId());
                        customization.setHasAddOn(hasAddOnSelected);
                    }

                    break;

                case "configurable":

                    if (customizations != null) {

                        customization.getDetails().setConfigurableOptions((List) customizations);

                        customization.getDetails().setSelectedItem(selectedItem);

                        customization.getDetails().setTypeId(product.getTypeId());
                    }

                    break;
                case "bundle_group":

                    if (customizations != null) {

                        customization.getDetails().setTypeId(product.getTypeId());

                        // For "bundle_group", the list holds the configurable options first and
                        // the bundle options after them. For example, with 2 configurable options
                        // and 5 entries, indices 0 to 1 are configurable and 2 to 4 are bundle
                        // entries. subList returns views of customizations, so later changes to
                        // that list show through.
                        List<CustomizationDetailRawInterface> configOptions =
                                customizations.subList(
                                        0,
                                        product.getConfigurableProductOptions().size()
                                );

                        customization.getDetails().setConfigurableOptions((List) configOptions);

                        List<CustomizationDetailRawInterface> bundleOptions =
                                customizations.subList(
                                        product.getConfigurableProductOptions().size(),
                                        customizations.size()
                                );

                        List<Item> selectedBundleItems =
                                menuViewModel.getSelectedBundleItems(
                                        bundleOptions,
                                        product.getItemsList(),
                                        selectedItem
                                );

                        customization.getDetails().setItems(selectedBundleItems);

                        customization.getDetails().setSelectedItem(selectedItem);

                        // Unlike the two lists above, this receives the whole customizations list.
                        customization.getDetails().setBundleOptions(
                                menuViewModel.getSelectedBundleGroupOptions(
                                        customizations,
                                        product.getBundleProductOptions()
                                )
                        );

                        customization.setHasAddOn(hasAddOnSelected);
                    }

                    break;

            }
        }
    }

    @Override
    public int getCustomizeLayoutId() {
        return R.layout.layout_customization;
    }


    /**
     * Records the latest selection from the adapter and recomputes hasAddOnSelected. Any new
     * selection cancels a pending reset.
     */
    @Override
    public void onSelectionChanged(int configId,
                                   ConfigItemSelected selectedConfig,
                                   List<Integer> headers,
                                   List<Integer> footers,
                                   List<CustomizationDetailRawInterface> customizations) {

        resetRequested = false;

        selectedItem = selectedConfig.getSelectedItem();

        hasAddOnSelected = hasSelectedAddOn(customizations);

        this.customizations = customizations;
    }

    /**
     * Stores the selection and extra info, then clears the selection shown by the view holder at
     * the last configurable option's position. If that row is off screen there is no holder, so
     * nothing is cleared.
     */
    @Override
    public void onOptionSelected(int productId,
                                 ConfigItemSelected configItemSelected,
                                 List<CustomizationDetailRawInterface> customizations,
                                 String extraInfo) {

        resetRequested = false;

        this.extraInfo = extraInfo;

        try {

            selectedItem = configItemSelected.getSelectedItem();

            this.customizations = customizations;

            if (product != null &&
                    product.getConfigurableProductOptions() != null &&
                    product.getConfigurableProductOptions().size() > 0) {

                int lastIndex = product.getConfigurableProductOptions().size() - 1;

                CustomizationViewHolder holder =
                        (CustomizationViewHolder)
                                rvMenuDetail.findViewHolderForAdapterPosition(lastIndex);

                if (holder != null) {
                    holder.resetSelection();
                }
            }

        } catch (Exception e) {

            AppLogger.log(
                    "onConfigurableOptionClicked",
                    e.toString()
            );
        }
    }

    /**
     * Renames the tab after the selected one. When no tab is selected, the position is -1, so tab
     * 0 is renamed.
     */
    @Override
    public void onBundleTitleChanged(String displayLabel) {

        try {

            if (tabLayout == null ||
                    tabLayout.getTabCount() <= 0) {

                return;
            }

            int selected =
                    tabLayout.getSelectedTabPosition();

            if (selected >= tabLayout.getTabCount()) {
                return;
            }

            if (tabLayout.getTabAt(selected + 1) != null) {
                tabLayout.getTabAt(selected + 1)
                        .setText(displayLabel);
            }

        } catch (Exception e) {

            AppLogger.log("Error", "updateTab");
        }
    }

    /**
     * Fails fast with IllegalStateException when the host context does not implement
     * CustomizeCallback. Code below can then call callback without a null check.
     */
    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        if (!(context instanceof CustomizeCallback)) {

            throw new IllegalStateException(
                    ResourceProvider.Companion.getInstance(App.getContext())
                            .getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost)
            );
        }

        callback = (CustomizeCallback) context;
    }

    /**
     * Each argument is read only when its key is present, so a missing key leaves the field at its
     * default. The keys "product_id", "category_id", "screen" and "CART_TABLE" are not set by the
     * two factories above.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        host = (CustomizeCallback) getActivity();

        if (getArguments() != null &&
                getArguments().containsKey("mode")) {

            updateMode =
                    getArguments().getBoolean("mode");
        }

        if (getArguments() != null &&
                getArguments().containsKey("scroll_to_addon")) {

            scrollToAddon =
                    getArguments().getBoolean("scroll_to_addon");
        }

        if (getArguments() != null &&
                getArguments().containsKey("listName")) {

            listName =
                    getArguments().getString("listName");
        }

        if (getArguments() != null &&
                getArguments().containsKey("product_id")) {

            productId =
                    getArguments().getInt("product_id");
        }

        if (getArguments() != null &&
                getArguments().containsKey("category_id")) {

            categoryId =
                    getArguments().getInt("category_id");
        }

        if (getArguments() != null &&
                getArguments().containsKey("screen")) {

            fromScreen =
                    getArguments().getBoolean("screen");
        }

        if (getArguments() != null &&
                getArguments().containsKey("CART_TABLE")) {

            cartTable =
                    (CartTable)
                            getArguments().getParcelable("CART_TABLE");
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * A user tap sets tabSelecting before scrolling, so that onScrolled does not move the
     * selection while the list animates. selectTabAt detaches this listener, which means only user
     * taps and selectTab calls made elsewhere in this class land here.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        tabSelecting = true;

        onCustomizeViewReady();

        smoothScrollTo(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * The add and view-cart buttons share one flow, and the reset button has its own. Nothing
     * happens in the add flow while product is still null.
     */
    @OnClick({R.id.tv_add_to_cart, R.id.tv_reset, R.id.cl_view_cart})
    public void onViewClicked(View view) {

        // ======================================================
        // ADD TO CART / UPDATE CART
        // ======================================================

        if (view.getId() == R.id.tv_add_to_cart ||
                view.getId() == R.id.cl_view_cart) {

            if (product == null) {
                return;
            }

            menuViewModel.setOrderSource(
                    product.getId(),
                    product.getName()
            );

            // ==================================================
            // UPDATE CART FLOW
            // ==================================================

            if (updateMode) {

                // After a reset in update mode, the edited cart entry is discarded by cart id.
                // Both working items are cleared so buildCustomization does not restore the old
                // choices.
                if (resetRequested) {

                    if (originalCustomization != null) {

                        menuViewModel.discardCartItem(
                                originalCustomization.getCartId()
                        );

                        originalCustomization = null;
                        customization = null;
                    }
                }

                // REBUILD CUSTOMIZATION
                buildCustomization();

                // In update mode, add-ons are saved before the cart item is updated; the add flows
                // below do it the other way round.
                if (hasAddOnSelected == 1) {

                    menuViewModel.saveCustomization(
                            "UpdateAddOnsInCart",
                            product,
                            customization
                    );
                }

                // UPDATE CART ITEM
                menuViewModel.updateCartItem(
                        totalPrice,
                        discountPrice,
                        new QuantityChange(
                                countItems(selectedItems),
                                true
                        ),
                        product,
                        resetRequested ? null : customization,
                        cartTable,
                        null,
                        extraInfo
                );

            } else {

                // In add mode, a reset discards by the original's product rather than by cart id.
                if (resetRequested) {

                    if (originalCustomization != null) {

                        menuViewModel.discardCartProduct(
                                originalCustomization.getProduct()
                        );

                        originalCustomization = null;
                        customization = null;
                    }
                }

                // BUILD CUSTOMIZATION
                buildCustomization();

                // ==============================================
                // LIMITED OFFER CHECK
                // ==============================================

                if (product != null &&
                        product.getLimitedOffer() == 1) {

                    // The count includes the unit being added. For example, two cart rows of this
                    // product with quantities 2 and 3 give 6.
                    int cartQuantity =
                            getCartItemQuantity(
                                    product.getId()
                            );

                    menuViewModel.validateCartLimits(
                            cartQuantity,
                            new AddToCartView.AddToCartCallback() {

                                @Override
                                public void onSuccess() {

                                    AddToCartView.decrementing = false;

                                    menuViewModel.updateCartItem(
                                            totalPrice,
                                            discountPrice,
                                            new QuantityChange(
                                                    countItems(selectedItems),
                                                    true
                                            ),
                                            product,
                                            resetRequested ? null : customization,
                                            cartTable,
                                            null,
                                            extraInfo
                                    );

                                    if (hasAddOnSelected == 1) {

                                        menuViewModel.saveCustomization(
                                                "AddsAddOnsInCart",
                                                product,
                                                customization
                                        );
                                    }

                                    callback.onCartUpdated();
                                }

                                @Override
                                public void onError(int maxQty,
                                                    String message,
                                                    String keyword) {

                                    // The keyword in the limit message is replaced with the
                                    // maximum quantity. For example, a message containing the
                                    // keyword with maxQty 3 reads with 3 in its place.
                                    message =
                                            message.replace(
                                                    keyword,
                                                    String.format(
                                                            "%d",
                                                            maxQty
                                                    )
                                            );

                                    CartDialogs.showMessage(
                                            getContext(),
                                            message
                                    );
                                }
                            }
                    );

                    // Returns so the shared onCartUpdated call below is skipped; the success
                    // callback makes that call itself.
                    return;

                } else {

                    // ==========================================
                    // NORMAL ADD TO CART FLOW
                    // ==========================================

                    AddToCartView.decrementing = false;

                    menuViewModel.updateCartItem(
                            totalPrice,
                            discountPrice,
                            new QuantityChange(
                                    countItems(selectedItems),
                                    true
                            ),
                            product,
                            resetRequested ? null : customization,
                            cartTable,
                            null,
                            extraInfo
                    );

                    if (hasAddOnSelected == 1) {

                        menuViewModel.saveCustomization(
                                "AddsAddOnsInCart",
                                product,
                                customization
                        );
                    }
                }
            }

            // Reached in the update and normal add flows whenever product is non-null. The
            // limited-offer flow reports from its success callback instead.
            callback.onCartUpdated();
        }

        // ======================================================
        // RESET CUSTOMIZATION
        // ======================================================

        if (view.getId() == R.id.tv_reset) {

            // Only the local state is cleared here; the cart is not touched until the add or
            // update button is pressed. tabLayout.removeAllTabs then fires tab callbacks on the
            // listener that is still attached.
            resetRequested = true;

            customizations = null;

            tabLayout.removeAllTabs();

            adapter.resetProduct(product, updateMode);

            menuViewModel.updateItemNote(product.getName(),product);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The saved-amount text is shown only when the VAT preference equals 1.
        if (PrefManager.getInstance().getIsVatEnabled() == 1) {

            tvSaved.setVisibility(View.VISIBLE);

        } else {

            tvSaved.setVisibility(View.GONE);
        }

        initCustomizeViewModel();

        setupAdapter();

        // Kept in a field so that selectTabAt can detach this same listener and attach it again.
        tabSelectedListener = this;

        tabLayout.addOnTabSelectedListener(this);

        setupScrollListener();
    }

    /**
     * Runs at most once per fragment because the flag is cleared on first use. The 500 ms delay
     * gives the tabs time to appear, and the checks skip the work if the fragment lost its view in
     * the meantime.
     */
    @Override
    public void scrollToAddon(final int index) {
        if (scrollToAddon) {
            scrollToAddon = false;
            rvMenuDetail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && getView() != null && tabLayout != null) {
                        tabLayout.selectTab(tabLayout.getTabAt(index));
                    }
                }
            }, 500L);
        }
    }

    /**
     * Drops the tab for a removed section, but only while the activity is alive and the view
     * exists. Errors such as an index out of range are logged.
     */
    @Override
    public void onItemRemoved(int index) {
        try {
            if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
                if (tabLayout != null) {
                    tabLayout.removeTabAt(index);
                }
            }
        } catch (Exception e) {
            AppLogger.log("Error:", "removeTab " + e.getMessage());
        }
    }

    /**
     * An index equal to the tab count appends the tab. A larger index is ignored, so titles that
     * arrive out of order beyond the end are lost.
     */
    private void insertTab(int index, String tabName) {
        if (tabLayout != null && index <= tabLayout.getTabCount()) {
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(tabName);
            tabLayout.addTab(newTab, index);
        }
    }

    /**
     * Sums the cart quantity of this product across all cart rows, starting at 1 for the unit
     * about to be added. An empty or null cart gives 1.
     */
    private int getCartItemQuantity(int productId) {
        List<CartTable> cartTables = menuViewModel.getCartItems();
        int quantity = 1;
        if (cartTables != null && cartTables.size() > 0) {
            for (CartTable cartTable : cartTables) {
                if (cartTable.getProductId() == productId) {
                    quantity += cartTable.getQuantity();
                }
            }
        }
        return quantity;
    }

    /**
     * The hosting activity must implement this interface; onAttach enforces it.
     */
    public interface CustomizeCallback extends BaseHost {

        void onRefreshRequested(boolean isSuccess);

        void onCartUpdated();
    }
}
