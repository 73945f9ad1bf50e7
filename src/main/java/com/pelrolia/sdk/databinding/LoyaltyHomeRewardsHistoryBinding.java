/*
 * Exposes the views of loyalty_home_rewards_history as a data binding: a tvHistory text with a
 * view-all text and a red line, plus a recycler view. Callers obtain it from the static factories.
 * inflate builds the layout fresh, optionally under a parent, while bind wraps a view already
 * inflated from that layout. The overloads without a component argument fetch the default binding
 * component and forward to deprecated overloads that call into ViewDataBinding.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyHomeRewardsHistoryBinding extends ViewDataBinding {

  /**
   * A concrete subclass locates the views and passes them in; this class only stores them.
   */
  public LoyaltyHomeRewardsHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvRewardsHistory, AppCompatTextView tvHistory,
      AppCompatTextView tvViewAll, View vRedLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvRewardsHistory = rvRewardsHistory;
    this.tvHistory = tvHistory;
    this.tvViewAll = tvViewAll;
    this.vRedLine = vRedLine;
  }

  public final RecyclerView rvRewardsHistory;

  public final AppCompatTextView tvHistory;

  public final AppCompatTextView tvViewAll;

  public final View vRedLine;

  public static LoyaltyHomeRewardsHistoryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeRewardsHistoryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With a non-null root and attachToRoot false, root supplies layout parameters but the view is
    // not added to it.
    return (LoyaltyHomeRewardsHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_rewards_history, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHomeRewardsHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeRewardsHistoryBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (LoyaltyHomeRewardsHistoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_rewards_history, null, false, bindingComponent);
  }

  public static LoyaltyHomeRewardsHistoryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeRewardsHistoryBinding bind(View view, Object bindingComponent) {
    // The layout id tells ViewDataBinding which concrete binding class to build for the view.
    return (LoyaltyHomeRewardsHistoryBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_home_rewards_history);
  }
}
