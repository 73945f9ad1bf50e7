/*
 * Declares the shimmer layout's binding, which exposes no view fields, only its root. The static
 * overloads inflate the shimmer layout or attach a binding to an existing view. Each one lacking a
 * component argument passes DataBindingUtil's default component to its deprecated twin, which
 * casts ViewDataBinding's result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_rewards_shimmer: one field per view id that the code uses.
 */
public abstract class LoyaltyRewardsShimmerBinding extends ViewDataBinding {

  public LoyaltyRewardsShimmerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The field count is passed through untouched; the subclass of this class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoyaltyRewardsShimmerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsShimmerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyRewardsShimmerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_shimmer, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyRewardsShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsShimmerBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Detached inflation with a null parent and no attachment, so the caller adds the returned
    // root to a parent.
    return (LoyaltyRewardsShimmerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_shimmer, null, false, bindingComponent);
  }

  public static LoyaltyRewardsShimmerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsShimmerBinding bind(View view, Object bindingComponent) {
    return (LoyaltyRewardsShimmerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_rewards_shimmer);
  }
}
