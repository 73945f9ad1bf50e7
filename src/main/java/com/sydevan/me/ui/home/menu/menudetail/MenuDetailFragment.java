/*
 * Shows one menu product's bundle options as a vertical list with one tab per option group, keeps
 * the selected tab and the scroll position in step, and builds a cart item when the add-to-cart
 * view is clicked. onAttach requires the activity to be a Host, and onViewCreated gets the
 * activity-scoped MenuViewModel, attaches the scroll listener and subscribes to cart events. Each
 * event goes through onDataLoaded into bindProduct, which copies the options and builds the
 * adapter and the tabs. The userScrolling flag separates scrolls started by a tab, during which
 * tabs are left alone, from scrolls by the user, which move the selected tab. prepareCart relies
 * on onDataLoaded having set product.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.util.AppCommonUtils;
import com.google.android.material.tabs.TabLayout;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.BundleProductOptions;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.AppLogger;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.BundleOption;
import t.tc.mtm.slky.cegcp.dialogs.CartEvent;
import t.tc.mtm.slky.cegcp.dialogs.CartProductItem;
import t.tc.mtm.slky.cegcp.dialogs.CheckoutViewModelFactory;
import t.tc.mtm.slky.cegcp.dialogs.MenuViewModel;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Registers itself as the tab listener and passes itself to the adapter as its callback.
 */
public class MenuDetailFragment extends MenuBaseFragment implements TabLayout.OnTabSelectedListener, MenuDetailAdapter.Callback {

    @BindView(R.id.rv_menu_detail)
    RecyclerView rvMenuDetail;
    /**
     * Options from the latest CartEvent, searched by findOptionById, and null until the first
     * event arrives.
     */
    public List<BundleOption> customizations;
    /**
     * Read from the "mode" argument; it stays false when the fragment has no arguments.
     */
    public boolean modeEnabled;
    public int selectedId;
    public Host host;
    public MenuDetailAdapter adapter;
    public ProductDbDto product;
    /**
     * Set from product.getFinalPrice() on every bindProduct.
     */
    public float price;
    /**
     * Cart item carried by the event, possibly null. When it is present and keepSelection is
     * false, its options are shown instead of the product's.
     */
    public CartProductItem savedCart;
    /**
     * Built on the first add-to-cart click and reused on later clicks, so a savedCart from a later
     * event is not cloned again once this is set.
     */
    public CartProductItem cart;
    @BindView(R.id.tb_customization)
    TabLayout tabLayout;

    /**
     * True from a tab selection until the resulting smooth scroll goes idle.
     */
    public boolean userScrolling = false;
    public LinearLayoutManager layoutManager;
    public RecyclerView.SmoothScroller smoothScroller;
    public TabLayout.OnTabSelectedListener tabSelectionListener;
    public MenuViewModel viewModel;
    /**
     * Copies that go to the adapter next to the originals, and that prepareCart puts into the
     * cart. cloneOptions replaces this list with fresh copies of the given source.
     */
    public List<BundleProductOptions> clonedOptions = new ArrayList<>();

    /**
     * Does nothing when the position is already selected.
     */
    private void selectTab(int position) {
        if (tabLayout.getSelectedTabPosition() != position) {
            // Detach the listener so that selecting the tab does not scroll the list again
            tabLayout.removeOnTabSelectedListener(tabSelectionListener);
            tabLayout.selectTab(tabLayout.getTabAt(position));
            tabLayout.addOnTabSelectedListener(tabSelectionListener);
        }
    }

    private void observeViewModel() {
        viewModel.getCartEvent().observe(getViewLifecycleOwner(), this::onDataLoaded);
    }

    /**
     * With no cart yet, a saved cart is cloned, falling back to a new item that only carries the
     * saved item data. With neither, an empty item is made. An existing cart is kept as it is.
     */
    private void prepareCart() {
        if (cart == null && savedCart != null) {
            try {
                cart = savedCart.clone();
            } catch (CloneNotSupportedException e) {
                AppCommonUtils.logException(e);
                cart = new CartProductItem();
                cart.setItemData(savedCart.getItemData());
            }
        } else if (cart == null && savedCart == null) {
            cart = new CartProductItem();
        }

        // Reads product, so onDataLoaded must have run before a click reaches here.
        cart.setProductId(product.getId());

        if (clonedOptions != null) {
            // The cart takes the same list instance the adapter received, not a further copy.
            cart.getProductDetails().setBundleProductOptions(clonedOptions);
        }
    }

    private void initDetailViewModel() {
        CheckoutViewModelFactory factory = new CheckoutViewModelFactory(new MenuRepository(SessionManager.getInstance()));
        // Scoped to the activity, so other fragments of that activity asking for MenuViewModel get
        // this same instance.
        viewModel = new ViewModelProvider(getActivity(), factory)
                .get(MenuViewModel.class);
        attachScrollListener();
        observeViewModel();
    }

    private void attachScrollListener() {
        rvMenuDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Going idle ends a tab-driven scroll, so later user scrolls update the tab again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && userScrolling) {
                    userScrolling = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!userScrolling) {
                    // At the bottom the last tab is chosen, because the last groups may never
                    // become the first visible row. With 4 groups where the last two fit on
                    // screen, the first visible row stops at 2, and this branch selects tab 3.
                    if (!recyclerView.canScrollVertically(1)) {
                        MenuDetailFragment.this.selectTab(tabLayout.getTabCount() - 1);
                    } else {
                        // When no row is fully visible, the partly visible first row is used.
                        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                        if (first == RecyclerView.NO_POSITION) first = layoutManager.findFirstVisibleItemPosition();
                        // Tabs are built from the same option list the adapter gets, so a row
                        // position is used directly as a tab index.
                        if (first != RecyclerView.NO_POSITION) MenuDetailFragment.this.selectTab(first);
                    }
                }
            }
        });
    }

    /**
     * layoutManager and smoothScroller come from setupRecyclerView, which bindProduct calls before
     * setupTabs, so no tab can exist before they are set.
     */
    private void scrollToPosition(int position) {
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    /**
     * keepSelection true, or no saved cart, uses the product's own options. Otherwise the saved
     * cart's options are used. The adapter gets both the originals and the copies, while the tabs
     * get only the originals.
     */
    public final void bindProduct(boolean keepSelection) {
        price = product.getFinalPrice();
        setTitle(product.getName());
        loadProduct(product.getImage());
        List<BundleProductOptions> source;
        if (keepSelection || savedCart == null) {
            source = product.getBundleProductOptions();
        } else {
            source = savedCart.getProductDetails().getBundleProductOptions();
        }

        // Copies must exist before setupRecyclerView, which hands clonedOptions to the adapter.
        cloneOptions(source);
        setupRecyclerView
                ((keepSelection || savedCart == null) ? product.getBundleProductOptions() :
                        savedCart.getProductDetails().getBundleProductOptions(), clonedOptions);

        setupTabs((keepSelection || savedCart == null) ? product.getBundleProductOptions() :
                savedCart.getProductDetails().getBundleProductOptions());
    }

    public final void setupRecyclerView(List<BundleProductOptions> options, List<BundleProductOptions> clonedOptions) {
        adapter = new MenuDetailAdapter(options, clonedOptions, this, ResourceProvider.Companion.getInstance(App.getContext()), this);
        layoutManager = new LinearLayoutManager(getContext());
        rvMenuDetail.setLayoutManager(layoutManager);
        rvMenuDetail.setAdapter(adapter);
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            // Snaps the target item to the start of the list
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    /**
     * Tabs are created only while the layout has none, so later events keep the first set of tabs
     * even if their option count differs.
     */
    public final void setupTabs(List<BundleProductOptions> options) {
        tabSelectionListener = this;
        if (tabLayout.getTabCount() == 0) {
            for (int i = 0; i < options.size(); i++) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(options.get(i).getTitle());
                tabLayout.addTab(tab);
                tabLayout.addOnTabSelectedListener(tabSelectionListener);
            }
        }
    }

    @Override
    public int getCustomizeLayoutId() {
        return R.layout.fragment_menu_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The activity must implement Host, otherwise attaching fails with IllegalStateException.
        if (context instanceof Host) {
            host = (Host) context;
        } else {
            throw new IllegalStateException(ResourceProvider.Companion.getInstance(App.getContext())
                    .getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            modeEnabled = getArguments().getBoolean("mode");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the translucent status flag that onViewCreated added.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Set before scrolling so that the intermediate rows passed by the animation do not
        // reselect other tabs through onScrolled.
        userScrolling = true;
        scrollToPosition(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @OnClick(R.id.tv_add_to_cart)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_to_cart:
                // Both branches fill cart first, and host.onAddToCart runs only after cart holds
                // the product id and options.
                if (modeEnabled) {
                    prepareCart();
                    findOptionById(selectedId);
                } else {
                    prepareCart();
                }
                host.onAddToCart();
                break;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initDetailViewModel();
    }

    public final void cloneOptions(List<BundleProductOptions> source) {
        // A fresh list each time, so the adapter and cart from an earlier bind keep their own
        // copies.
        clonedOptions = new ArrayList<>();
        for (BundleProductOptions option : source) {
            try {
                clonedOptions.add((BundleProductOptions) option.clone());
            } catch (CloneNotSupportedException e) {
                // An option that cannot be cloned is logged and left out, so the copy list can be
                // shorter than the source.
                AppLogger.error("MenuDetailFragment", "clonedBundleProductOptions: ", e);
            }
        }
    }

    /**
     * Linear search returning the first option with that id, or null when none matches.
     */
    public final BundleOption findOptionById(int id) {
        for (BundleOption customization : customizations) {
            if (customization.getId() == id) {
                return customization;
            }
        }
        return null;
    }

    /**
     * All fields are set before bindProduct, which reads product and savedCart.
     */
    public final void onDataLoaded(CartEvent event) {
        product = event.getProduct();
        customizations = event.getBundleOptions();
        savedCart = event.getCartItem();
        selectedId = event.getSelectedId();
        bindProduct(event.isKeepSelection());
    }

    public interface Host extends BaseHost {
        /** The product with its chosen options is ready to go into the cart. */
        void onAddToCart();
    }
}
