/*
 * Adjusts the home promo banner to the outcome of a Glide image load. A failure hides the banner
 * area, while a success reveals its close button, styles it and tells the view model the banner
 * was shown.
 */
package com.sydevan.me.ui.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sydevan.me.App;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PromoImageListener implements RequestListener<Drawable> {

    public final HomeFragment fragment;

    public PromoImageListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        fragment.clPromo.setVisibility(View.GONE);
        fragment.ivPromoClose.setVisibility(View.GONE);
        // Returning false lets Glide still run its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.ivPromoClose.setVisibility(View.VISIBLE);
        // setElevation takes pixels, so 30 is a raw pixel value, not dp.
        fragment.clPromo.setElevation(30);
        fragment.clPromo.setBackground(AppResources.Companion.getInstance(App.getInstance()).getDrawable(R.drawable.transperent_background));
        fragment.homeViewModel.onPromoBannerShown();
        return false;
    }
}
