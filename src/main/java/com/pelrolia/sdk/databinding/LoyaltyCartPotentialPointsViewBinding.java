/*
 * Typed binding for loyalty_cart_potential_points_view that exposes no view fields, so callers
 * reach the layout only through getRoot(). Each static factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.loyalty_cart_potential_points_view and casts the result; the overloads without a
 * bindingComponent fill in DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_cart_potential_points_view: one field per view id that the code uses.
 */
public abstract class LoyaltyCartPotentialPointsViewBinding extends ViewDataBinding {

  /**
   * Only the root and the local field count reach the base class; there are no views to store.
   */
  public LoyaltyCartPotentialPointsViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot true adds the inflated view to root; false only borrows root's layout params.
   */
  public static LoyaltyCartPotentialPointsViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyCartPotentialPointsViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyCartPotentialPointsViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_cart_potential_points_view, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflated without a parent.
   */
  public static LoyaltyCartPotentialPointsViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyCartPotentialPointsViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyCartPotentialPointsViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_cart_potential_points_view, null, false, bindingComponent);
  }

  /**
   * Looks up the binding for a view inflated from this layout.
   */
  public static LoyaltyCartPotentialPointsViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyCartPotentialPointsViewBinding bind(View view, Object bindingComponent) {
    return (LoyaltyCartPotentialPointsViewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_cart_potential_points_view);
  }
}
