/*
 * Typed binding for loyalty_empty with no view fields; the layout is reached only through
 * getRoot(). The static inflate and bind overloads end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.loyalty_empty, and those without a bindingComponent supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_empty: one field per view id that the code uses.
 */
public abstract class LoyaltyEmptyBinding extends ViewDataBinding {

  /**
   * Nothing to store beyond what the base class keeps.
   */
  public LoyaltyEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * attachToRoot decides whether the new view is added to root or only sized by its layout params.
   */
  public static LoyaltyEmptyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyEmptyBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_empty, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates detached, with no parent.
   */
  public static LoyaltyEmptyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyEmptyBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyEmptyBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_empty, null, false, bindingComponent);
  }

  /**
   * Wraps an already inflated loyalty_empty view.
   */
  public static LoyaltyEmptyBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyEmptyBinding bind(View view, Object bindingComponent) {
    return (LoyaltyEmptyBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_empty);
  }
}
