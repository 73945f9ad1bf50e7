/*
 * Binds the current-location button on top of the views bound by the base binding class. The
 * constructor lets the base bind first, then stores the button into the fragment. unbind clears
 * that field before handing over to the base, and a second call throws.
 */
package com.sydevan.me.hardees.ui.home.location.savedaddress;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesSavedAddressFragment_ViewBinding extends SavedAddressFragment_ViewBinding {
    public HardeesSavedAddressFragment target;

    public HardeesSavedAddressFragment_ViewBinding(HardeesSavedAddressFragment target, View source) {
        super(target, source);

        this.target = target;

        // Throws if the layout lacks this id or the view is not an AppCompatTextView.
        target.tvUseMyCurrentLocation = Utils.findRequiredViewAsType(source, R.id.btn_use_my_current_location, "field 'tvUseMyCurrentLocation'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        HardeesSavedAddressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above, not clear
        // twice.
        this.target = null;

        target.tvUseMyCurrentLocation = null;

        super.unbind();
    }
}
