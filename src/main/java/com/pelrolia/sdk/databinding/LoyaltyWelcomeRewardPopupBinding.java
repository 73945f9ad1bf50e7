/*
 * Exposes the container, banner image, points row, Lottie banner and congrats image of the welcome
 * reward popup as typed fields. Static factories inflate loyalty_welcome_reward_popup or bind an
 * existing root of it. Non-deprecated factories add DataBindingUtil.getDefaultComponent() and
 * defer to the deprecated ones, whose ViewDataBinding result is cast to this abstract type, so the
 * caller holds a subclass that has set every field.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_welcome_reward_popup: one field per view id that the code uses.
 */
public abstract class LoyaltyWelcomeRewardPopupBinding extends ViewDataBinding {

  /**
   * The five views come in the subclass's slot order 1 to 5; any id missing from the inflated
   * layout yields null.
   */
  public LoyaltyWelcomeRewardPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout cvContainer,
      androidx.appcompat.widget.AppCompatImageView ivBanner,
      android.widget.LinearLayout llRewardsPoints,
      com.airbnb.lottie.LottieAnimationView lottieBanner,
      androidx.appcompat.widget.AppCompatImageView tvCongrats) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvContainer = cvContainer;
    this.ivBanner = ivBanner;
    this.llRewardsPoints = llRewardsPoints;
    this.lottieBanner = lottieBanner;
    this.tvCongrats = tvCongrats;
  }

  public final androidx.constraintlayout.widget.ConstraintLayout cvContainer;

  public final androidx.appcompat.widget.AppCompatImageView ivBanner;

  public final android.widget.LinearLayout llRewardsPoints;

  /**
   * Lottie view for the animated banner; it shows nothing until an animation is set on it.
   */
  public final com.airbnb.lottie.LottieAnimationView lottieBanner;

  /**
   * Typed as AppCompatImageView, so the view declared under tv_congrats in the layout must be an
   * image view or the cast in the subclass fails.
   */
  public final androidx.appcompat.widget.AppCompatImageView tvCongrats;

  public static LoyaltyWelcomeRewardPopupBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyWelcomeRewardPopupBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyWelcomeRewardPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_welcome_reward_popup, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyWelcomeRewardPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyWelcomeRewardPopupBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyWelcomeRewardPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_welcome_reward_popup, null, false, bindingComponent);
  }

  public static LoyaltyWelcomeRewardPopupBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyWelcomeRewardPopupBinding bind(View view, Object bindingComponent) {
    return (LoyaltyWelcomeRewardPopupBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_welcome_reward_popup);
  }
}
