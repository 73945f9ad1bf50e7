/*
 * Looks up the six bound views of PelroliaHomeViewHolder by id and stores them in its fields, and
 * nulls them all on unbind. Each lookup fails if its id is missing or the view has another type.
 * After unbind, the holder's Lottie failure callback sees a null field and skips cancelAnimation.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qtr.hardeesburger.fastfood.R;

public class PelroliaHomeViewHolder_ViewBinding implements Unbinder {

    public PelroliaHomeViewHolder target;

    public PelroliaHomeViewHolder_ViewBinding(PelroliaHomeViewHolder target, View source) {
        this.target = target;

        // The assignment order does not matter; each field is looked up on its own from source.
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_image_bg, "field 'ivBg'", AppCompatImageView.class);
        target.clPelroliaUserView = Utils.findRequiredViewAsType(source, R.id.cl_pelrolia_user, "field 'clPelroliaUserView'", ConstraintLayout.class);
        target.llRewardsPoints = Utils.findRequiredViewAsType(source, R.id.ll_rewards_points, "field 'llRewardsPoints'", LinearLayout.class);
        target.tvRedeemNow = Utils.findRequiredViewAsType(source, R.id.tv_redeem_now, "field 'tvRedeemNow'", AppCompatTextView.class);
        target.tvRewardsPointsTitle = Utils.findRequiredViewAsType(source, R.id.tv_rewards_points_title, "field 'tvRewardsPointsTitle'", AppCompatTextView.class);
        // The Lottie view is bound last; it is the field that onLottieFailure checks for null.
        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.lottie_banner, "field 'lottieAnimationView'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        PelroliaHomeViewHolder target = this.target;
        // Unbinding works once; target is cleared before the fields, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the holder's references to these views.
        target.ivBg = null;
        target.clPelroliaUserView = null;
        target.llRewardsPoints = null;
        target.tvRedeemNow = null;
        target.tvRewardsPointsTitle = null;
        target.lottieAnimationView = null;
    }
}
