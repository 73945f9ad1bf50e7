/*
 * Declares the points-header binding: four final view fields (a logo image, a points container and
 * two text views), each set once by a subclass constructor. The static inflate and bind overloads
 * create or attach a binding for the points-header layout. Those without a component argument pass
 * DataBindingUtil's default component to their deprecated twins. The rewards-home binding holds
 * one of these for the header included in its layout.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_rewards_points_header: one field per view id that the code uses.
 */
public abstract class LoyaltyRewardsPointsHeaderBinding extends ViewDataBinding {

  /**
   * The four views arrive in the order the subclass passes bindings[1] to bindings[4]. The two
   * text-view parameters share a type, so the compiler would not catch them being swapped there.
   */
  public LoyaltyRewardsPointsHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivKfcClubLogo,
      android.widget.LinearLayout llRewardsPoints,
      androidx.appcompat.widget.AppCompatTextView tvHowItWorks,
      androidx.appcompat.widget.AppCompatTextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivKfcClubLogo = ivKfcClubLogo;
    this.llRewardsPoints = llRewardsPoints;
    this.tvHowItWorks = tvHowItWorks;
    this.tvUserName = tvUserName;
  }

  public final androidx.appcompat.widget.AppCompatImageView ivKfcClubLogo;

  public final android.widget.LinearLayout llRewardsPoints;

  public final androidx.appcompat.widget.AppCompatTextView tvHowItWorks;

  public final androidx.appcompat.widget.AppCompatTextView tvUserName;

  public static LoyaltyRewardsPointsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsPointsHeaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyRewardsPointsHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_points_header, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyRewardsPointsHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsPointsHeaderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // No parent and no attachment, so the caller places the returned root.
    return (LoyaltyRewardsPointsHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_points_header, null, false, bindingComponent);
  }

  public static LoyaltyRewardsPointsHeaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsPointsHeaderBinding bind(View view, Object bindingComponent) {
    return (LoyaltyRewardsPointsHeaderBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_rewards_points_header);
  }
}
