/*
 * Assigns SmallBannerViewHolder's six view fields from its item layout and clears them on unbind.
 * The image id comes from the other imported R class, while the rest use the fully qualified R, so
 * the inflated layout must contain ids from both. A second unbind throws because target is already
 * null.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class SmallBannerViewHolder_ViewBinding implements Unbinder {
    public SmallBannerViewHolder target;

    public SmallBannerViewHolder_ViewBinding(SmallBannerViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, naming the field, if the view is
        // missing or of the wrong type.
        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivItemImage'", AppCompatImageView.class);
        target.tvText = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
        target.ivTitleIcon = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_fire_icon, "field 'ivTitleIcon'", AppCompatImageView.class);
        target.tvGoAllTv = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.go_all_tv, "field 'tvGoAllTv'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        SmallBannerViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled so a repeated unbind fails the check above.
        this.target = null;

        target.ivItemImage = null;
        target.tvText = null;
        target.tvTitle = null;
        target.tvEnd = null;
        target.ivTitleIcon = null;
        target.tvGoAllTv = null;
    }
}
