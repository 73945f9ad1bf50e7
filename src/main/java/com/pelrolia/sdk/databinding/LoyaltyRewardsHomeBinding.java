/*
 * Declares the rewards-home screen's binding: twelve final fields, one of them the nested binding
 * of the points-header layout and the rest views such as the app bar, containers, scroll view,
 * recycler, toolbar and text views. A subclass resolves these and passes them up in constructor
 * order, after which the fields never change. Static inflate and bind overloads create or attach a
 * binding for the rewards-home layout. Those without a component argument use DataBindingUtil's
 * default component.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_rewards_home: one field per view id that the code uses.
 */
public abstract class LoyaltyRewardsHomeBinding extends ViewDataBinding {

  /**
   * Parameter order must match the argument order in the subclass's super call. Swapping two
   * AppCompatTextView arguments, or two AppCompatImageView arguments, there would still compile
   * and would silently point fields at the wrong views.
   */
  public LoyaltyRewardsHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbarLayout,
      androidx.constraintlayout.widget.ConstraintLayout clContainer,
      com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView,
      androidx.appcompat.widget.AppCompatImageView ivKfcLogo,
      androidx.appcompat.widget.AppCompatImageView ivPelroliaBack,
      android.widget.LinearLayout llContainer,
      androidx.core.widget.NestedScrollView nsScrollview,
      androidx.recyclerview.widget.RecyclerView rvPelroliaHome,
      androidx.constraintlayout.widget.ConstraintLayout toolbar,
      androidx.appcompat.widget.AppCompatTextView tvCallSupport,
      androidx.appcompat.widget.AppCompatTextView tvLoyaltyTerms,
      androidx.appcompat.widget.AppCompatTextView tvTbPoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.clContainer = clContainer;
    // Holds a binding, not a view. The header's own views are reached through that binding's
    // fields, and its root through that binding's getRoot().
    this.clLoyaltyRewardsMemberView = clLoyaltyRewardsMemberView;
    this.ivKfcLogo = ivKfcLogo;
    this.ivPelroliaBack = ivPelroliaBack;
    this.llContainer = llContainer;
    this.nsScrollview = nsScrollview;
    this.rvPelroliaHome = rvPelroliaHome;
    this.toolbar = toolbar;
    this.tvCallSupport = tvCallSupport;
    this.tvLoyaltyTerms = tvLoyaltyTerms;
    this.tvTbPoints = tvTbPoints;
  }

  public final com.google.android.material.appbar.AppBarLayout appbarLayout;

  public final androidx.constraintlayout.widget.ConstraintLayout clContainer;

  public final com.pelrolia.sdk.databinding.LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView;

  public final androidx.appcompat.widget.AppCompatImageView ivKfcLogo;

  public final androidx.appcompat.widget.AppCompatImageView ivPelroliaBack;

  public final android.widget.LinearLayout llContainer;

  public final androidx.core.widget.NestedScrollView nsScrollview;

  /**
   * This binding gives the recycler view no adapter or items, since it declares no variables;
   * whatever fills the list must set them on this field.
   */
  public final androidx.recyclerview.widget.RecyclerView rvPelroliaHome;

  public final androidx.constraintlayout.widget.ConstraintLayout toolbar;

  public final androidx.appcompat.widget.AppCompatTextView tvCallSupport;

  public final androidx.appcompat.widget.AppCompatTextView tvLoyaltyTerms;

  public final androidx.appcompat.widget.AppCompatTextView tvTbPoints;

  public static LoyaltyRewardsHomeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHomeBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // Forwards the caller's component unchanged; the three-argument overload above passes the
    // default one.
    return (LoyaltyRewardsHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_home, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyRewardsHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHomeBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyRewardsHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_home, null, false, bindingComponent);
  }

  public static LoyaltyRewardsHomeBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHomeBinding bind(View view, Object bindingComponent) {
    // Meant for a view already inflated from the rewards-home layout, since the result is cast to
    // this type.
    return (LoyaltyRewardsHomeBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_rewards_home);
  }
}
