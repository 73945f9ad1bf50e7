/*
 * Shows one large banner image for a Medium inside a RecyclerView row. loadBanner turns the
 * medium's URL into a full address and hands it to GlideWrapper with placeholder, error drawable
 * and caching settings.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.torlevex.api.model.homeresponse.Medium;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class InitialBannerViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.iv_contactless_large_banner)
    AppCompatImageView ivContactLesslargebanner;

    public InitialBannerViewHolder(View view){
        super(view);
        ButterKnife.bind(this,view);
    }

    /**
     * An absolute URL is used as it stands. Any other value is appended to the home image base URL
     * stored in preferences.
     */
    public void loadBanner(Medium banner) {
        String imageUrl = "";

        // The "http" prefix check also matches "https". A relative value such as "/b.png" becomes
        // the base URL followed by "/b.png", with no separator added.
        if (banner.getMediaUrl().startsWith("http")) {
            imageUrl = banner.getMediaUrl();
        } else {
            imageUrl = PrefManager.getInstance().getCurrentHomeImageUrl() + banner.getMediaUrl();
        }


        // The raw, unprefixed URL is passed as the image name, and the same placeholder drawable
        // serves for both loading and error states.
        new GlideWrapper
                .ImageRequest()
                .setAnchorView(ivContactLesslargebanner)
                .setImageName(banner.getMediaUrl())
                .setImageUrl(imageUrl)
                .setErrorDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setPlaceholderDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .setUseCache(true)
                .setCacheKey("BANNER_MEDIUM")
                .setPlaceholderResId(0)
                .into(ivContactLesslargebanner);
    }

}
