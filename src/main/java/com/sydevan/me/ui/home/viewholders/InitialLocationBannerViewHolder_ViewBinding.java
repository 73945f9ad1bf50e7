/*
 * Looks up the two bound views of InitialLocationBannerViewHolder by id in the source view and
 * writes them into its fields, then clears them again on unbind. The required lookup fails if a
 * view is missing or has the wrong type.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class InitialLocationBannerViewHolder_ViewBinding implements Unbinder {
    public InitialLocationBannerViewHolder target;

    public InitialLocationBannerViewHolder_ViewBinding(InitialLocationBannerViewHolder target, View source) {
        this.target = target;

        target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
        target.consRoot = Utils.findRequiredViewAsType(source, R.id.cons_root, "field 'consRoot'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        InitialLocationBannerViewHolder target = this.target;
        // Unbinding works once; a second call throws because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivContactLesslargebanner = null;
        target.consRoot = null;
    }
}
