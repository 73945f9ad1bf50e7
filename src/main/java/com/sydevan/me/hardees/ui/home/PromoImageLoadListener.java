/*
 * Reacts to Glide loading the home promo image. On failure it hides the promo container and its
 * close button. On success it shows the close button, raises the container's elevation to 30,
 * gives it the transperent_background drawable and tells the home view model that the promo image
 * has loaded.
 */
package com.sydevan.me.hardees.ui.home;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.sydevan.me.App;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.qtr.hardeesburger.fastfood.R;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PromoImageLoadListener implements RequestListener<Drawable> {
    public final HardeesHomeFragment fragment;

    public PromoImageLoadListener(HardeesHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        fragment.clPromo.setVisibility(View.GONE);
        fragment.ivPromoClose.setVisibility(View.GONE);
        // Returning false lets Glide go on with its normal failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        fragment.ivPromoClose.setVisibility(View.VISIBLE);

        fragment.clPromo.setElevation(30F);
        fragment.clPromo.setBackground(AppResources.Holder.with(App.getContext()).getDrawable(R.drawable.transperent_background));
        fragment.homeViewModel.onPromoImageLoaded();
        // Returning false lets Glide still deliver the drawable to the target, so the image is
        // displayed.
        return false;
    }
}
