/*
 * Binds the single large banner image view into InitialBannerViewHolder and releases it on unbind.
 * A missing id or a wrong view type fails in the constructor, and a second unbind throws.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class InitialBannerViewHolder_ViewBinding implements Unbinder {
    public InitialBannerViewHolder target;

    public InitialBannerViewHolder_ViewBinding(InitialBannerViewHolder target, View source) {
        this.target = target;

        target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        InitialBannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the field, so any repeated unbind fails the check above.
        this.target = null;

        target.ivContactLesslargebanner = null;
    }
}
