/*
 * Binding type for the loyalty_history_shimmer layout, which exposes no views beyond the root, so
 * it serves only to inflate or attach that layout. The overloads without a component argument look
 * up the default binding component and forward to the deprecated overloads, which call into
 * ViewDataBinding with R.layout.loyalty_history_shimmer.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyHistoryShimmerBinding extends ViewDataBinding {

  /**
   * There are no view fields to assign; only the component, the root and the observed-field count
   * go to ViewDataBinding.
   */
  public LoyaltyHistoryShimmerBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoyaltyHistoryShimmerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHistoryShimmerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyHistoryShimmerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_history_shimmer, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHistoryShimmerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHistoryShimmerBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Passing null and false inflates with no parent, so the caller must attach the returned root
    // itself.
    return (LoyaltyHistoryShimmerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_history_shimmer, null, false, bindingComponent);
  }

  public static LoyaltyHistoryShimmerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHistoryShimmerBinding bind(View view, Object bindingComponent) {
    return (LoyaltyHistoryShimmerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_history_shimmer);
  }
}
