/*
 * Processes the store returned for a scanned QR code. It records the order address, then either
 * asks the user to drop a cart built for another menu or routes the store by the deep link's
 * pickup type. CartDropDialogListener reuses fragment and saveAddress to replay the same routing
 * after the cart is cleared. Failures hide the progress dialog and go to the fragment's failure
 * handler, and a null result is ignored.
 */
package com.sydevan.me.ui.home;

import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Result;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.EventObserver;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;

public class StoreResultObserver implements EventObserver<Result<Store>> {


    public final HomeFragment fragment;
    /**
     * Passed on to saveStoreAddress and showQrSelection as their second argument.
     */
    public final boolean saveAddress;

    public StoreResultObserver(HomeFragment fragment, boolean saveAddress) {
        this.fragment = fragment;
        this.saveAddress = saveAddress;
    }

    @Override
    public void onChanged(Result<Store> result) {
        if (result != null) {
            if (result.isSuccessful()) {
                Store store = result.getData();
                // The address is saved before the cart check, so it is recorded even if the user
                // later declines the drop dialog.
                fragment.homeViewModel.saveOrderAddress(HomeFragment.getDeepLinkPickupData(fragment).getPickupType(), "scan_qr", store, "Valid QR");
                // The dialog appears only with a non-empty cart and a store whose menu id or menu
                // template id differs from the view model's; a null or empty cart table skips
                // straight to routing.
                if (HomeFragment.getCartTables(fragment) != null
                        && HomeFragment.getCartTables(fragment).size() != 0 &&
                        (store.getMenuId() != fragment.homeViewModel.getMenuId() ||
                                store.getMenuTempId() != fragment.homeViewModel.getMenuTempId())) {
                    // Routing is deferred to CartDropDialogListener, which runs it only if the
                    // user confirms.
                    CartDialogs.showMinimumAmountDialog(fragment.getActivity(),
                            fragment.homeViewModel.getLocChangeCartDropTittle(),
                            fragment.homeViewModel.getLocChangeCartDropMessage(),
                            fragment.homeViewModel.getCartDropYesButtonTxt(),
                            fragment.homeViewModel.getCartDropNoButtonTxt(),
                            true,
                            new CartDropDialogListener(this, store));
                } else {
                    store.setAddressType("PICKUP");
                    // For example, a fromStore deep link yields type PICKUP and subtype STORE,
                    // then saves the address and selects the link's category when it is not blank.
                    if (HomeFragment.getDeepLinkPickupData(fragment).getPickupType().equalsIgnoreCase("fromStore")) {
                        store.setAddressSubType("STORE");
                        HomeFragment.saveStoreAddress(fragment, saveAddress, HomeFragment.getDeepLinkPickupData(fragment), store, false);
                        if (!ProductTextUtils.isBlank(HomeFragment.getDeepLinkPickupData(fragment).getCategoryId())) {
                            HomeFragment.selectCategoryById(fragment, HomeFragment.getDeepLinkPickupData(fragment).getCategoryId());
                        }
                    } else if (HomeFragment.getDeepLinkPickupData(fragment).getPickupType().equalsIgnoreCase("carhop")) {
                        fragment.hideProgressDialog();
                        store.setAddressSubType("CARHOP");
                        HomeFragment.showQrSelection(fragment, saveAddress, HomeFragment.getDeepLinkPickupData(fragment), store);
                    } else if (HomeFragment.getDeepLinkPickupData(fragment).getPickupType().equalsIgnoreCase("DineIn")) {
                        if (fragment.homeViewModel.isOrderTypeEnabled("DINEIN")) {
                            store.setAddressType("DINEIN");
                            fragment.hideProgressDialog();
                            store.setAddressSubType("DINEIN");
                            HomeFragment.showQrSelection(fragment, saveAddress, HomeFragment.getDeepLinkPickupData(fragment), store);
                        } else {
                            // The progress dialog is still closed below after this toast.
                            fragment.showLongToast(fragment.getString(R.string.dine_in_not_available));
                        }
                    } else if (HomeFragment.getDeepLinkPickupData(fragment).getPickupType().equalsIgnoreCase("driveThru")) {
                        // driveThru overwrites both type and subtype, replacing the PICKUP set
                        // above.
                        store.setAddressSubType("DRIVETHRU");
                        store.setAddressType("DRIVETHRU");
                        HomeFragment.saveStoreAddress(fragment, saveAddress, HomeFragment.getDeepLinkPickupData(fragment), store, false);
                        if (!ProductTextUtils.isBlank(HomeFragment.getDeepLinkPickupData(fragment).getCategoryId())) {
                            HomeFragment.selectCategoryById(fragment, HomeFragment.getDeepLinkPickupData(fragment).getCategoryId());
                        }
                    }
                }
                // Closes the progress dialog on every success path, including after the drop
                // dialog is shown and for unmatched pickup types.
                fragment.hideProgressDialog();
            } else {
                fragment.hideProgressDialog();
                fragment.handleFailure(result.getFailureResponse());
            }
        }
    }
}
