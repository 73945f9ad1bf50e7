/*
 * Binds one location banner item: its title text, an optional fixed row height, a main image and a
 * ribbon image. Relative image paths are prefixed with the stored home image base URL before Glide
 * loads them.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

public class LocationBannerItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_ribbon)
    ImageView ivRibbon;

    @BindView(R.id.iv_contactless_item_image)
    AppCompatImageView ivContactlessItemImage;

    @BindView(R.id.tv_contact_less_text)
    AppCompatTextView tvContactLessText;

    @BindView(R.id.cons_location_item)
    ConstraintLayout consLocationItem;

    public LocationBannerItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindItem(Medium medium, int height) {
        tvContactLessText.setText(medium.getTitle());

        // Zero keeps the layout's own height; any other value, such as 344, sets the item
        // container to exactly 344px.
        if (height != 0) {
            consLocationItem.getLayoutParams().height = height;
        }

        String mediaUrl, ribbonUrl;
        // Both URLs use the same rule: text starting with "http" is used as it is, and anything
        // else is appended to the base URL. A null media or ribbon URL throws.
        if (medium.getMediaUrl().startsWith("http")) {
            mediaUrl = medium.getMediaUrl();
        } else {
            mediaUrl = PrefManager.getInstance().getCurrentHomeImageUrl() + medium.getMediaUrl();
        }
        if (medium.getRibbonUrl().startsWith("http")) {
            ribbonUrl = medium.getRibbonUrl();
        } else {
            ribbonUrl = PrefManager.getInstance().getCurrentHomeImageUrl() + medium.getRibbonUrl();
        }

        // Glide.with(view) ties each load to that view's lifecycle, so the request stops when the
        // view goes away.
        Glide.with(ivContactlessItemImage).load(mediaUrl).into(ivContactlessItemImage);
        Glide.with(ivRibbon).load(ribbonUrl).into(ivRibbon);

    }
}
