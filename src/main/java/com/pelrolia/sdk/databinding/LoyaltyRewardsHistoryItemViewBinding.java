/*
 * Declares the typed binding for one rewards history row, inflated from
 * loyalty_rewards_history_item_view: two image views and six text views, each held in a public
 * final field that the constructor sets once. The static bind and inflate overloads fall back to
 * the default DataBindingComponent. They then route to ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with that layout id, where the library builds the concrete
 * subclass.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyRewardsHistoryItemViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivDots;

  @NonNull
  public final AppCompatImageView ivStar;

  @NonNull
  public final AppCompatTextView tvExpiryLable;

  @NonNull
  public final AppCompatTextView tvRewardDate;

  @NonNull
  public final AppCompatTextView tvRewardTitle;

  @NonNull
  public final AppCompatTextView tvRewardsExpiry;

  @NonNull
  public final AppCompatTextView tvRewardsPoints;

  @NonNull
  public final AppCompatTextView tvRewardsStatus;

  @SuppressWarnings("unchecked")
  public static LoyaltyRewardsHistoryItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a parent and attachToParent false, the row root takes its layout params from the parent
   * but is left for the caller, such as a list adapter, to attach.
   */
  @SuppressWarnings("unchecked")
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHistoryItemViewBinding bind(@NonNull View view,
      @Nullable Object dataBindingComponent) {
    // The cast assumes the view was inflated from the row layout, so that the library returns this
    // binding type for it.
    return (LoyaltyRewardsHistoryItemViewBinding)ViewDataBinding.bind(dataBindingComponent, view, R.layout.loyalty_rewards_history_item_view);
  }

  @Deprecated
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object dataBindingComponent) {
    return (LoyaltyRewardsHistoryItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_history_item_view, parent, attachToParent, dataBindingComponent);
  }

  @SuppressWarnings("unchecked")
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsHistoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object dataBindingComponent) {
    // With a null parent, the root's layout_ attributes are not resolved against any container,
    // and the view is returned unattached.
    return (LoyaltyRewardsHistoryItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_history_item_view, null, false, dataBindingComponent);
  }

  /**
   * Parameters are positional and six of them share AppCompatTextView, so a swapped argument order
   * still compiles but binds the wrong view.
   */
  public LoyaltyRewardsHistoryItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivDots, AppCompatImageView ivStar,
      AppCompatTextView tvExpiryLable, AppCompatTextView tvRewardDate,
      AppCompatTextView tvRewardTitle, AppCompatTextView tvRewardsExpiry,
      AppCompatTextView tvRewardsPoints, AppCompatTextView tvRewardsStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDots = ivDots;
    this.ivStar = ivStar;
    this.tvExpiryLable = tvExpiryLable;
    this.tvRewardDate = tvRewardDate;
    this.tvRewardTitle = tvRewardTitle;
    this.tvRewardsExpiry = tvRewardsExpiry;
    this.tvRewardsPoints = tvRewardsPoints;
    this.tvRewardsStatus = tvRewardsStatus;
  }
}
