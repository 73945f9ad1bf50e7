/*
 * Declares the refresh-view binding with one final text-view field, assigned once by a subclass
 * constructor. Its static inflate and bind overloads produce or attach a binding for the
 * refresh-view layout. Those without a component argument forward to their deprecated counterparts
 * with DataBindingUtil's default component, which cast ViewDataBinding's result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_rewards_refresh_view: one field per view id that the code uses.
 */
public abstract class LoyaltyRewardsRefreshViewBinding extends ViewDataBinding {

  public LoyaltyRewardsRefreshViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once. The binding offers no variable to fill this view, so its text is set through the
    // field directly.
    this.tvRefresh = tvRefresh;
  }

  public final androidx.appcompat.widget.AppCompatTextView tvRefresh;

  public static LoyaltyRewardsRefreshViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsRefreshViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyRewardsRefreshViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_refresh_view, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyRewardsRefreshViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsRefreshViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Inflated with no parent, so no layout parameters from a parent are applied.
    return (LoyaltyRewardsRefreshViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_rewards_refresh_view, null, false, bindingComponent);
  }

  public static LoyaltyRewardsRefreshViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyRewardsRefreshViewBinding bind(View view, Object bindingComponent) {
    return (LoyaltyRewardsRefreshViewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_rewards_refresh_view);
  }
}
