/*
 * Declares the typed binding for the loyalty_rewards_history_details_fragment layout. It holds one
 * public final reference per view with an id, plus four child bindings for included layouts.
 * Callers get an instance through the static bind or inflate methods. These route to
 * ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout's resource id, and the
 * library builds the concrete subclass, which sets every field through the constructor. No data
 * variables are declared here, so the binding serves only to reach views.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract so that the layout-specific subclass supplies slot mapping and rebinding; every field
 * is final and is assigned exactly once, in the constructor.
 */
public abstract class LoyaltyRewardsHistoryDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  /**
   * A nested binding object rather than a View: the header's own views are reached through it, and
   * the subclass places its root inside llContainer.
   */
  @NonNull
  public final LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * This and the next two fields are also child bindings of included layouts; the subclass puts
   * each one inside the matching ll container below (llApiError, llApiNetworkError, llError).
   */
  @NonNull
  public final LoyaltyRewardsRefreshViewBinding includeApiError;

  @NonNull
  public final LoyaltyNoNetworkErrorBinding includeApiNetworkError;

  @NonNull
  public final LoyaltyHomeOfferEmptyViewBinding includeError;

  @NonNull
  public final AppCompatImageView ivCallSupport;

  @NonNull
  public final AppCompatImageView ivKfcLogo;

  @NonNull
  public final AppCompatImageView ivPelroliaBack;

  /**
   * Each of these four LinearLayouts is the parent of exactly one included layout, as the
   * subclass's include table records.
   */
  @NonNull
  public final LinearLayout llApiError;

  @NonNull
  public final LinearLayout llApiNetworkError;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final NestedScrollView nsScrollview;

  @NonNull
  public final RecyclerView rvRewardsHistory;

  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final TabLayout tbOffers;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final AppCompatTextView tvExpiryMsg;

  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  /**
   * Falls back to the process-wide component set through DataBindingUtil, which is null when none
   * was set.
   */
  @SuppressWarnings("unchecked")
  public static LoyaltyRewardsHistoryDetailsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Giving a parent lets the root take layout params from it even when attachToParent is false.
   */
  @SuppressWarnings("unchecked")
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHistoryDetailsFragmentBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
    // The cast assumes the view was inflated from this layout, so that the library returns this
    // binding type for it.
    return (LoyaltyRewardsHistoryDetailsFragmentBinding)ViewDataBinding.bind(dataBindingComponent, view, R.layout.loyalty_rewards_history_details_fragment);
  }

  @Deprecated
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object dataBindingComponent) {
    return (LoyaltyRewardsHistoryDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_history_details_fragment, parent, attachToParent, dataBindingComponent);
  }

  /**
   * No parent is given, so the root's layout_ attributes are not resolved against a container, and
   * the caller must add the root itself.
   */
  @SuppressWarnings("unchecked")
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHistoryDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    return (LoyaltyRewardsHistoryDetailsFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_history_details_fragment, null, false, dataBindingComponent);
  }

  /**
   * _localFieldCount tells the base class how many observed slots to track; the subclass passes 4,
   * one for each observed child binding.
   */
  public LoyaltyRewardsHistoryDetailsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout,
      LoyaltyRewardsPointsHeaderBinding clLoyaltyRewardsMemberView,
      CollapsingToolbarLayout collapsingToolbarLayout,
      LoyaltyRewardsRefreshViewBinding includeApiError,
      LoyaltyNoNetworkErrorBinding includeApiNetworkError,
      LoyaltyHomeOfferEmptyViewBinding includeError, AppCompatImageView ivCallSupport,
      AppCompatImageView ivKfcLogo, AppCompatImageView ivPelroliaBack, LinearLayout llApiError,
      LinearLayout llApiNetworkError, LinearLayout llContainer, LinearLayout llError,
      NestedScrollView nsScrollview, RecyclerView rvRewardsHistory, ShimmerFrameLayout shimmer,
      TabLayout tbOffers, ConstraintLayout toolbar, AppCompatTextView tvExpiryMsg, View viewOne,
      View viewTwo) {
    super(_bindingComponent, _root, _localFieldCount);
    // Parameters are positional and several share a type (four LinearLayouts, three image views),
    // so the subclass's argument order must match this signature exactly: a swap still compiles
    // but binds the wrong view.
    this.appbarLayout = appbarLayout;
    this.clLoyaltyRewardsMemberView = clLoyaltyRewardsMemberView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.includeApiError = includeApiError;
    this.includeApiNetworkError = includeApiNetworkError;
    this.includeError = includeError;
    this.ivCallSupport = ivCallSupport;
    this.ivKfcLogo = ivKfcLogo;
    this.ivPelroliaBack = ivPelroliaBack;
    this.llApiError = llApiError;
    this.llApiNetworkError = llApiNetworkError;
    this.llContainer = llContainer;
    this.llError = llError;
    this.nsScrollview = nsScrollview;
    this.rvRewardsHistory = rvRewardsHistory;
    this.shimmer = shimmer;
    this.tbOffers = tbOffers;
    this.toolbar = toolbar;
    this.tvExpiryMsg = tvExpiryMsg;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
  }
}
