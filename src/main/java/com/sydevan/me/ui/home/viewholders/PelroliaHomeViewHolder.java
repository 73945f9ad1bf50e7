/*
 * Renders the loyalty card in the home list. bind shows the row only when the widget carries an
 * extra, which it casts to AuthResponseModel. bindLoyaltyState picks the background by media type:
 * a static image, a GIF, or a Lottie animation taken from a local cache, with a fallback to the
 * static image. It then shows or hides the points and redeem views depending on the guest flag and
 * on membership. The background image, the redeem text and the Lottie banner all call the same
 * PelroliaActionListener.
 */
package com.sydevan.me.ui.home.viewholders;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppCommonUtils;
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil;
import com.pelrolia.sdk.common.LoyaltyLottieCacheManager;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Objects;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.StringUtils;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;

public class PelroliaHomeViewHolder extends BaseViewHolder {

    @BindView(R.id.iv_image_bg)
    AppCompatImageView ivBg;

    @BindView(R.id.lottie_banner)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.cl_pelrolia_user)
    ConstraintLayout clPelroliaUserView;

    @BindView(R.id.tv_redeem_now)
    AppCompatTextView tvRedeemNow;

    @BindView(R.id.ll_rewards_points)
    LinearLayout llRewardsPoints;

    @BindView(R.id.tv_rewards_points_title)
    AppCompatTextView tvRewardsPointsTitle;

    public PelroliaHomeViewHolder(View itemView, PelroliaActionListener pelroliaActionListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The background, the redeem text and the Lottie banner all fire the same action.
        // pelroliaActionListener is captured here, so it must be non-null.
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pelroliaActionListener.onActionClicked();
            }
        });

        tvRedeemNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pelroliaActionListener.onActionClicked();
            }
        });
        lottieAnimationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pelroliaActionListener.onActionClicked();
            }
        });
    }


    @Override
    public void bind(HomeWidgets item, List<Object> payloads) {
        super.bind(item, payloads);
        // With no extra, the row is collapsed with GONE and 0x0 layout params so the list keeps no
        // space for it. Any extra that is not an AuthResponseModel fails on the cast below.
        if (item.getExtra() != null) {
            itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Sets a 10dp margin on all four sides, turned into pixels for the current screen
            // density.
            layoutParams.setMargins(AndroidUtils.dpToPx(10, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()));
            itemView.setLayoutParams(layoutParams);
            bindLoyaltyState((AuthResponseModel) item.getExtra());
        } else {
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);
        }
    }

    public final void loadGifBackground(AuthResponseModel authResponseModel) {
        ivBg.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);
        // The fallback drawable is the non-login one when user info is not saved, the guest flag
        // is nonzero, or the user is not a loyalty member; otherwise it is the home background.
        // The URL comes from tempDataHolder cast to String.
        AppCommonUtils.loadImageInto(ivBg, (String) authResponseModel.getTempDataHolder(),
                (!PrefManager.getInstance().isUserInfoSaved() || PrefManager.getInstance().getGuestFlagValue() != 0 || !authResponseModel.isLoyaltyMember()) ? com.pelrolia.sdk.R.drawable.ic_loyalty_non_login : com.pelrolia.sdk.R.drawable.ic_loyalty_home_bg);
    }

    public final void loadImageBackground(AuthResponseModel authResponseModel) {
        ivBg.setVisibility(View.VISIBLE);
        lottieAnimationView.setVisibility(View.GONE);

        // Uses the same fallback choice as the GIF path and differs only in the helper it calls.
        AppCommonUtils.loadImageWithError(ivBg, (String) authResponseModel.getTempDataHolder(),
                (!PrefManager.getInstance().isUserInfoSaved() || PrefManager.getInstance().getGuestFlagValue() != 0 || !authResponseModel.isLoyaltyMember()) ? com.pelrolia.sdk.R.drawable.ic_loyalty_non_login : com.pelrolia.sdk.R.drawable.ic_loyalty_home_bg);

    }

    public final void loadLottieBanner(AuthResponseModel authResponseModel) {
        ivBg.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.VISIBLE);
        String url = (String) authResponseModel.getTempDataHolder();

        // A blank URL switches to the static image, and loadImageBackground swaps the visibility
        // back to ivBg.
        if (StringUtils.isBlank(url)) {
            loadImageBackground(authResponseModel);
            return;
        }

        // Animation JSON is read only from the local cache, keyed by the file key derived from the
        // URL; nothing is downloaded here, so an empty cache shows the static image instead.
        String tmpFileContent = LoyaltyLottieCacheManager.readAllCachedText(LoyaltyGlobalAppUtil.getFileKey(url), lottieAnimationView.getContext());
        if (!StringUtils.isBlank(tmpFileContent)) {
            // The listener is set before the JSON is parsed, so a parse or load failure reaches
            // onLottieFailure instead of Lottie's default failure handling.
            lottieAnimationView.setFailureListener(this::onLottieFailure);
            lottieAnimationView.setAnimationFromJson(tmpFileContent, LoyaltyGlobalAppUtil.getFileKey(url));
            // Loops without end, restarting from the first frame on each cycle.
            lottieAnimationView.setRepeatCount(Animation.INFINITE);
            lottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
            lottieAnimationView.playAnimation();
        } else {
            loadImageBackground(authResponseModel);
        }
    }

    /**
     * Checks for null because unbind clears the field while a callback may still arrive.
     */
    public final void onLottieFailure(Throwable throwable) {
        if (lottieAnimationView != null) {
            lottieAnimationView.cancelAnimation();
        }

    }

    public final void showMedia(AuthResponseModel authResponseModel) {
        // Any other type leaves both media views as they were, so a recycled holder keeps the
        // previous row's background; a null type throws on the string switch.
        switch (authResponseModel.getMediaType()) {
            case "IMAGE":
                loadImageBackground(authResponseModel);
                break;
            case "GIF":
                loadGifBackground(authResponseModel);
                break;
            case "LOTTIE":
                loadLottieBanner(authResponseModel);
                break;
        }
    }

    public final void bindLoyaltyState(AuthResponseModel authResponseModel) {
        showMedia(authResponseModel);
        // Only a guest flag of exactly 1 hides the loyalty views, while the background choice
        // counts any nonzero flag as a guest.
        if (PrefManager.getInstance().getGuestFlagValue() == 1) {
            hideLoyaltyViews();
        } else {
            if (authResponseModel.isLoyaltyMember()) {
                showMemberViews(authResponseModel);
            } else {
                showGuestViews(authResponseModel);
            }
        }
    }

    public final void hideLoyaltyViews() {
        llRewardsPoints.setVisibility(View.GONE);
        tvRewardsPointsTitle.setVisibility(View.GONE);
        clPelroliaUserView.setVisibility(View.GONE);
        tvRedeemNow.setVisibility(View.GONE);
        ivBg.setClickable(true);
    }

    /**
     * Last balance computed by showMemberViews; no other method resets it.
     */
    public int points = 0;

    public final void showMemberViews(AuthResponseModel authResponseModel) {
        clPelroliaUserView.setVisibility(View.VISIBLE);
        tvRedeemNow.setVisibility(View.VISIBLE);
        llRewardsPoints.setVisibility(View.VISIBLE);
        tvRewardsPointsTitle.setVisibility(View.VISIBLE);
        // Missing member details or point metrics count as a balance of 0.
        if (authResponseModel.getMemberDetailModel() != null && Objects.requireNonNull(authResponseModel.getMemberDetailModel()).getPointMetrics() != null)
            points = authResponseModel.getMemberDetailModel().getPointMetrics().getPointBalance();
        else
            points = 0;

        if (points > 0) {

            // With a threshold of 500, a balance of 600 shows the redeem text and a balance of 300
            // shows "view rewards".
            if (points >= authResponseModel.getRedemptionThreshold()) {
                tvRedeemNow.setText(tvRedeemNow.getContext().getString(com.pelrolia.sdk.R.string.reedem_now));
            } else {
                tvRedeemNow.setText(tvRedeemNow.getContext().getString(R.string.view_rewards));
            }
            // Balances above 999 get the gradient background; balances of 999 or less keep
            // whatever background the layout or an earlier bind left.
            if (points > 9999) {
                llRewardsPoints.setBackgroundResource(com.pelrolia.sdk.R.drawable.points_gradient_bg_4);
            } else if (points > 999) {
                llRewardsPoints.setBackgroundResource(com.pelrolia.sdk.R.drawable.points_gradient_bg_4);
            }
            AppCommonUtils.renderPointDigits(llRewardsPoints, points);
        } else {
            // A zero or negative balance makes the points views INVISIBLE rather than GONE, so
            // they still take up their space.
            tvRedeemNow.setText(tvRedeemNow.getContext().getString(R.string.view_rewards));
            tvRewardsPointsTitle.setVisibility(View.INVISIBLE);
            llRewardsPoints.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A non-member sees the user container but no points and no redeem text.
     */
    public final void showGuestViews(AuthResponseModel authResponseModel) {
        clPelroliaUserView.setVisibility(View.VISIBLE);
        tvRedeemNow.setVisibility(View.GONE);
        tvRewardsPointsTitle.setVisibility(View.GONE);
        llRewardsPoints.setVisibility(View.GONE);
        ivBg.setClickable(true);
    }

    /**
     * Single callback that all three clickable areas call.
     */
    public interface PelroliaActionListener {

        void onActionClicked();

    }


}
