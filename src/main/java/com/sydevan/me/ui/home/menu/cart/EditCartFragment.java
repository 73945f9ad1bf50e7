/*
 * Shows the cart in edit mode: a RecyclerView of cart lines whose changes are collected by a
 * CartItemAdapter and pushed to a shared CartViewModel when the user taps back or done. The host
 * activity must implement Host, which receives free-item choices, opens a line for editing and
 * closes the screen. The fragment observes the view model's cart list and item count, and closes
 * itself once the cart becomes empty. It also answers quantity-increase requests through a
 * callback, checked against country-specific limits.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.util.AppCommonUtils;
import com.pelrolia.sdk.R;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.CountrySpecificValidation;

import java.util.List;

import t.tc.mtm.slky.cegcp.dialogs.BaseFragment;
import t.tc.mtm.slky.cegcp.dialogs.BaseHost;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.CartViewModel;
import t.tc.mtm.slky.cegcp.dialogs.LanguageManager;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.ViewModelFactoryProvider;

public class EditCartFragment extends BaseFragment implements CartItemAdapter.Callback {

    public interface Host extends BaseHost {
        void onFreeItemsSelected(FreeItems freeItems);

        /** Closes this screen (the host's back navigation). */
        void onBackClicked();

        /**
         * Defaults to onBackClicked, so a host only needs that method for updateCartItems and
         * dismissCart to close the screen.
         */
        default void closeCurrentFragment() {
            onBackClicked();
        }

        /** Opens a cart line's product (or bundle) screen to edit it. */
        void openBundleDetails(boolean isForEdit, CartTable cartTable);
    }

    public Unbinder unbinder;
    /**
     * Set in onAttach from the context; used to report free-item choices, open a line for editing
     * and close the screen.
     */
    public EditCartFragment.Host host;
    /**
     * Created in onCreate so it outlives view recreation; it holds the pending edits that
     * onCartChanged reads.
     */
    public CartItemAdapter adapter;
    /**
     * Scoped to the activity, so other screens of the same activity share this cart state.
     */
    public CartViewModel viewModel;
    /**
     * The free-item sheet currently held; cancelling it clears this field, which lets the next
     * showFreeItemsDialog build a new sheet.
     */
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    /**
     * Last list delivered by the view model; onEditItem indexes into it, and the remove and
     * free-item dialogs check its size.
     */
    public List<CartTable> cartItems;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.rv_cart)
    RecyclerView rvCart;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_edit)
    AppCompatTextView tvEdit;
    /**
     * Unqualified R in this file is the pelrolia SDK's R; app ids are written fully qualified.
     */
    @BindView(R.id.iv_back)
    AppCompatImageButton ivBack;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_cart)
    AppCompatTextView tvCart;
    @BindView(com.qtr.hardeesburger.fastfood.R.id.tv_no_of_cart_items)
    AppCompatTextView tvNoOfCartItems;

    public static EditCartFragment newInstance() {
        return new EditCartFragment();
    }

    /**
     * peekContent reads the value without consuming the event, and the value is cast to Integer. A
     * count of 1 uses the singular cart_item string; any other count, such as 3, uses cart_items
     * formatted with "3". A null event or null content leaves the text unchanged.
     */
    private void showCartCount(Event evt) {
        if (evt != null) {
            if (evt.peekContent() != null) {
                if ((Integer) evt.peekContent() == 1) {
                    tvNoOfCartItems.setText(String.format(getString(com.qtr.hardeesburger.fastfood.R.string.cart_item), evt.peekContent().toString()));
                } else {
                    tvNoOfCartItems.setText(String.format(getString(com.qtr.hardeesburger.fastfood.R.string.cart_items), evt.peekContent().toString()));
                }
            }
        }
    }

    /**
     * The host gets the choice, and callers pass null when a free line is removed. The unchanged
     * list is then resubmitted so the adapter redraws.
     */
    private void applyFreeItems(FreeItems selectedFreeItem) {
        host.onFreeItemsSelected(selectedFreeItem);
        adapter.submitCartItems(cartItems);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rvCart.setLayoutManager(layoutManager);
        rvCart.setAdapter(adapter);
    }

    /**
     * Called from onCreateView after binding, because the observers write to bound views.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(getActivity(), ViewModelFactoryProvider.getInstance().getFactory()).get(CartViewModel.class);
        viewModel.captureCurrentScreen(getActivity(), EditCartFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(EditCartFragment.class.getSimpleName());
        // Observers use the view lifecycle, so they stop at onDestroyView and are added again when
        // the view is recreated.
        viewModel.getCartItemsLiveData().observe(getViewLifecycleOwner(), this::updateCartItems);
        viewModel.getItemCountLiveData().observe(getViewLifecycleOwner(), this::showCartCount);
    }

    /**
     * Removing a free line reopens the free-item sheet.
     */
    @Override
    public void onFreeItemRemoved() {
        showFreeItemsDialog();
    }

    /**
     * The adapter gets the list before it is stored. An empty list closes the screen; a null list
     * is stored but closes nothing.
     */
    public final void updateCartItems(List<CartTable> cartItems) {
        adapter.submitCartItems(cartItems);
        this.cartItems = cartItems;
        if (cartItems != null) {
            if (cartItems.size() == 0) {
                host.closeCurrentFragment();
            }
        }
    }

    /**
     * Shows a confirm sheet for removing the line at position. On confirm, a free line is cleared
     * through applyFreeItems(null), and any other line is removed from the adapter.
     */
    @Override
    public void showItemImage(int position, String itemName, boolean isFreeItem) {
        CartDialogs.showRemoveItemSheet(getContext(), itemName, new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                // Nothing happens if the cart became empty while the sheet was open.
                if (EditCartFragment.this.cartItems.size() > 0) {
                    if (isFreeItem) {
                        applyFreeItems(null);
                    } else {
                        adapter.removeItem(position);
                    }
                }
            }
        });
    }

    @Override
    public void onEditItem(int index) {
        // index must be valid for cartItems, the last list delivered; the host opens that line
        // with isForEdit true.
        host.openBundleDetails(true, cartItems.get(index));
    }

    /**
     * Back and done both commit pending adapter edits to the view model before the screen closes.
     */
    public void dismissCart() {
        onCartChanged();
        host.closeCurrentFragment();
    }

    public void onBack() {
        dismissCart();
    }

    @Override
    public void onCartChanged() {
        // Edits are cleared after they are applied, so a later call does not apply them twice.
        viewModel.applyCartEdits(adapter.getEditItems());
        adapter.clearEditItems();
    }

    /**
     * Does nothing while the cart is empty. A new sheet is built only when none is held or either
     * free-item set is null. Picking an item applies it, and confirming clears the selection when
     * free items exist.
     */
    public final void showFreeItemsDialog() {
        FreeItems freeItems = SessionManager.getInstance().getCartSession().getFreeItems();
        FreeItems appliedItems = SessionManager.getInstance().getCartSession().getAppliedFreeItems();

        if (cartItems.size() != 0) {
            if (bottomSheet == null || freeItems == null || appliedItems == null)
                bottomSheet = CartDialogs.showFreeItemSheet(getActivity(), freeItems, appliedItems, true, null, new CartDialogs.FreeItemsListener() {
                    @Override
                    public void onFreeItemSelected(FreeItems freeItem) {
                        applyFreeItems(freeItem);
                    }

                    @Override
                    public void onCancelClicked() {
                        bottomSheet = null;
                    }

                    @Override
                    public void onConfirmClicked() {
                        if (freeItems != null) applyFreeItems(null);
                    }

                    @Override
                    public void onFreeItemChanged(FreeItems freeItems) {

                    }
                });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof EditCartFragment.Host) {
            host = (EditCartFragment.Host) context;
        } else {
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new CartItemAdapter(this);
    }

    public void onReady() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(com.qtr.hardeesburger.fastfood.R.layout.fragment_edit_cart, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        tvEdit.setText(ResourceProvider.Companion.getInstance(App.getContext()).getString(com.qtr.hardeesburger.fastfood.R.string.done));
        observeViewModel();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws if this runs twice for one bind.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, com.qtr.hardeesburger.fastfood.R.id.tv_edit})
    public void onViewClicked(View view) {
        // Done and back are handled alike: both commit edits and close the screen.
        switch (view.getId()) {
            case com.qtr.hardeesburger.fastfood.R.id.tv_edit:
            case R.id.iv_back:
                dismissCart();
                break;
        }
    }

    @Override
    public void onCartRefresh() {
        // Skipped when detached; the activity must be a HardeesHomeActivity for the cast.
        if (getActivity() != null) {
            ((HardeesHomeActivity) getActivity()).refreshCart();
        }
    }

    /**
     * Checks a quantity against the country's limits. For example, with an item limit of 3, a
     * quantity of 4 calls onError(3, message, "${ltoItemLimit}"). The English message is used when
     * the country key equals the English code, otherwise the Arabic one. If the limits cannot be
     * read, the increase is allowed.
     */
    @Override
    public void onQuantityIncreaseRequested(int expectedQty, AddToCartView.AddToCartCallback addToCartCallback) {
        // Every exception in this block, not only a failed limit lookup, falls through to
        // onSuccess.
        try {
            CountrySpecificValidation countrySpecificValidation = AppCommonUtils.findValidationByCountry(PrefManager.getInstance().getSelectedCountry());
            int ltoItemLimit = countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit();
            int ltoCartCartLimit = countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit();
            final List<CartTable> cartItems = viewModel.getCartItemsLiveData().getValue();

            if (expectedQty <= ltoItemLimit) {
                // the cart items are walked without any per-item check
                if (cartItems != null)
                    for (CartTable cartTable : cartItems) {
                    }
                // Within the item limit, success also needs a cart limit above zero. For example,
                // item limit 3, quantity 3 and cart limit 0 calls onError(0, message,
                // "${ltoCartLimit}").
                if (ltoCartCartLimit > 0) {
                    addToCartCallback.onSuccess();
                } else {
                    addToCartCallback.onError(countrySpecificValidation.getLtoDealCartItemsLimitExceed().getLtoCartLimit(),
                            PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getEnglishCode()) ? countrySpecificValidation.getLtoDealCartItemsLimitExceed().getEn() :
                                    countrySpecificValidation.getLtoDealCartItemsLimitExceed().getAr(),
                            "${ltoCartLimit}");
                }
            } else {
                addToCartCallback.onError(countrySpecificValidation.getLtoDealItemQtyExceed().getLtoItemLimit(),
                        PrefManager.getInstance().getCountryKey().equalsIgnoreCase(LanguageManager.LanguageConfigHolder.getInstance().getEnglishCode()) ? countrySpecificValidation.getLtoDealItemQtyExceed().getEn() :
                                countrySpecificValidation.getLtoDealItemQtyExceed().getAr(),
                        "${ltoItemLimit}");
            }
        } catch (Exception e) {
            addToCartCallback.onSuccess();
        }
    }
}
