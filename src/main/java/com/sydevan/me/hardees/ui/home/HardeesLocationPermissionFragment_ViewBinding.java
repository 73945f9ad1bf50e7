/*
 * Binds the two buttons of HardeesLocationPermissionFragment from its inflated layout and clears
 * them again on unbind. It attaches no listeners, because the fragment sets them itself in
 * onViewCreated.
 */
package com.sydevan.me.hardees.ui.home;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class HardeesLocationPermissionFragment_ViewBinding implements Unbinder {
    public HardeesLocationPermissionFragment target;

    public HardeesLocationPermissionFragment_ViewBinding(HardeesLocationPermissionFragment target, View source) {
        this.target = target;

        target.btnNoThanks = Utils.findRequiredViewAsType(source, R.id.btn_no_thanks, "field 'btnNoThanks'", AppCompatButton.class);
        target.btnLocateMe = Utils.findRequiredViewAsType(source, R.id.btn_locate_me, "field 'btnLocateMe'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        HardeesLocationPermissionFragment target = this.target;
        // A second unbind call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnNoThanks = null;
        target.btnLocateMe = null;
    }
}
