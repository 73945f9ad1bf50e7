/*
 * Handles the confirmation dialog shown when a scanned store's menu differs from the cart's. On
 * confirm it empties the cart and marks it dropped, then routes the store by the deep link's
 * pickup type. It reaches the fragment and the saveAddress flag through the StoreResultObserver
 * that built it, and repeats that observer's routing once the cart is cleared.
 */
package com.sydevan.me.ui.home;

import com.torlevex.api.model.address.Store;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class CartDropDialogListener implements CartDialogs.ConfirmListener {

    public final Store store;
    public final StoreResultObserver observer;

    public CartDropDialogListener(StoreResultObserver observer, Store store) {
        this.observer = observer;
        this.store = store;
    }

    @Override
    public void onPositiveBtnClick() {
        // The progress dialog opened here is hidden by the carhop, disabled dine-in and unmatched
        // branches below.
        observer.fragment.showProgressDialog();


        observer.fragment.homeViewModel.clearCart(true);
        observer.fragment.homeViewModel.setCartDropped(true);
        // Every pickup starts as PICKUP; only the enabled dine-in branch overrides the type.
        store.setAddressType("PICKUP");
        // The pickup type is compared case-insensitively, so "FROMSTORE" also takes this branch.
        if (HomeFragment.getDeepLinkPickupData(observer.fragment).getPickupType().equalsIgnoreCase("fromStore")) {
            store.setAddressSubType("STORE");
            HomeFragment.saveStoreAddress(observer.fragment, observer.saveAddress, HomeFragment.getDeepLinkPickupData(observer.fragment), store, false);
            if (!ProductTextUtils.isBlank(HomeFragment.getDeepLinkPickupData(observer.fragment).getCategoryId())) {
                HomeFragment.selectCategoryById(observer.fragment, HomeFragment.getDeepLinkPickupData(observer.fragment).getCategoryId());
            }
        } else if (HomeFragment.getDeepLinkPickupData(observer.fragment).getPickupType().equalsIgnoreCase("carhop")) {
            observer.fragment.hideProgressDialog();
            store.setAddressSubType("CARHOP");
            HomeFragment.showQrSelection(observer.fragment, observer.saveAddress, HomeFragment.getDeepLinkPickupData(observer.fragment), store);
        } else if (HomeFragment.getDeepLinkPickupData(observer.fragment).getPickupType().equalsIgnoreCase("DineIn")) {
            if (observer.fragment.homeViewModel.isOrderTypeEnabled("DINEIN")) {
                store.setAddressType("DINEIN");
                store.setAddressSubType("DINEIN");
                HomeFragment.showQrSelection(observer.fragment, observer.saveAddress, HomeFragment.getDeepLinkPickupData(observer.fragment), store);
            } else {
                observer.fragment.hideProgressDialog();
                observer.fragment.showLongToast(observer.fragment.getString(R.string.dine_in_not_available));
            }
        } else {
            // Any other pickup type, driveThru included, only closes the progress dialog.
            observer.fragment.hideProgressDialog();
        }
    }

    @Override
    public void onNegativeBtnClick() {

    }
}
