/*
 * Provides inflate and bind entry points for a layout whose binding exposes no view fields. The
 * overloads without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads taking one. Those overloads call ViewDataBinding's inflateInternal or bind
 * with the layout id and cast the returned binding to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_kfc_three_lines: one field per view id that the code uses.
 */
public abstract class LoyaltyKfcThreeLinesBinding extends ViewDataBinding {

  public LoyaltyKfcThreeLinesBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount sizes the parent's observed-field table; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoyaltyKfcThreeLinesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyKfcThreeLinesBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return (LoyaltyKfcThreeLinesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_kfc_three_lines, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyKfcThreeLinesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyKfcThreeLinesBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // A null parent leaves the top view's layout attributes unresolved until the caller attaches
    // it.
    return (LoyaltyKfcThreeLinesBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_kfc_three_lines, null, false, bindingComponent);
  }

  public static LoyaltyKfcThreeLinesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyKfcThreeLinesBinding bind(View view, Object bindingComponent) {
    return (LoyaltyKfcThreeLinesBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_kfc_three_lines);
  }
}
