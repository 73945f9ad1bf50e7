/*
 * Refreshes the home fragment's store header when an address event fires. It reads the Result
 * captured at construction, not the one passed to onChanged, and acts only when that stored result
 * was successful.
 */
package com.sydevan.me.hardees.ui.home;

import android.util.Log;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.location.LocationValidator;

import t.tc.mtm.slky.cegcp.dialogs.EventObserver;

public class AddressObserver implements EventObserver<Result<Address>> {
    public final HardeesHomeFragment fragment;
    public final Result result;

    public AddressObserver(HardeesHomeFragment fragment, Result result) {
        this.fragment = fragment;
        this.result = result;
    }

    @Override
    public void onChanged(Result<Address> result) {
        if (this.result.isSuccessful()) {
            Log.d("HardeesHomeFragment","setupViewModelAndObservers: 4");
            // The stored result's data must be a LocationValidator or this cast throws
            // ClassCastException; its store is passed with false as the second argument.
            fragment.updateStoreHeader(((LocationValidator) this.result.getData()).getStore(), false);
        }
    }

}
