/*
 * Binds and releases the cl_cart ConstraintLayout of the address-list fragment on top of the
 * parent binding, so the parent binds its views first in the constructor and releases them last in
 * unbind.
 */
package com.sydevan.me.hardees.ui.home.profile.myaddresses;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesMyAddressesFragment_ViewBinding extends MyAddressesFragment_ViewBinding {
    public HardeesMyAddressesFragment target;

    public HardeesMyAddressesFragment_ViewBinding(HardeesMyAddressesFragment target, View source) {
        super(target, source);

        this.target = target;

        target.clCart = Utils.findRequiredViewAsType(source, R.id.cl_cart, "field 'clCart'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        HardeesMyAddressesFragment target = this.target;
        // A second unbind call throws instead of nulling fields twice, because target is cleared
        // on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.clCart = null;


        super.unbind();
    }
}
