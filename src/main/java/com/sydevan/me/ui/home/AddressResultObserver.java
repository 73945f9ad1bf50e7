/*
 * Applies the store from a location validation to the home fragment when an address event arrives,
 * but only when the Result stored at construction succeeded.
 */
package com.sydevan.me.ui.home;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.location.LocationValidator;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;

public class AddressResultObserver implements EventObserver<Result<Address>> {

    public final HomeFragment fragment;
    public final Result result;

    public AddressResultObserver(HomeFragment fragment, Result result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onChanged(Result<Address> addressResult) {

        if (result.isSuccessful()) {
            // The stored result's data must be a LocationValidator, or this cast throws.
            fragment.applyStore(((LocationValidator) result.getData()).getStore(), false);
        }
    }
}
