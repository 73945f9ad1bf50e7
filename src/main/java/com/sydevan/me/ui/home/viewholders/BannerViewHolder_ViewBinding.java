/*
 * Fills the four view fields of a BannerViewHolder from its item view and clears them again on
 * unbind.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelrolia.sdk.R;

/**
 * Binds the four banner views. The image id comes from com.pelrolia.sdk.R and the other three from
 * the app's R.
 */
public class BannerViewHolder_ViewBinding implements Unbinder {
    public BannerViewHolder target;

    /**
     * Each lookup throws IllegalStateException, naming the field, when the id is missing from
     * source or the view has another type.
     */
    public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
        this.target = target;

        target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivItemImage'", ShapeableImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
        target.ivTitleIcon = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_fire_icon, "field 'ivTitleIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind throw. The target field is cleared before the
        // holder's fields are nulled.
        BannerViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemImage = null;
        target.tvTitle = null;
        target.tvEnd = null;
        target.ivTitleIcon = null;
    }
}
