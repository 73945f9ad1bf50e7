/*
 * Gives callers a typed binding for loyalty_home_widget_point_view, either by inflating that
 * layout or by attaching to a view already inflated from it. Each short overload fills in
 * DataBindingUtil's default component and forwards to the deprecated overload that takes an
 * explicit component. That overload calls ViewDataBinding with the layout id and casts the result.
 * No view fields are declared, so callers reach the views only through what ViewDataBinding itself
 * offers, such as the root.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_home_widget_point_view: one field per view id that the code uses.
 */
public abstract class LoyaltyHomeWidgetPointViewBinding extends ViewDataBinding {

  public LoyaltyHomeWidgetPointViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount sizes the parent's table of observed fields, and the implementing class
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoyaltyHomeWidgetPointViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeWidgetPointViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyHomeWidgetPointViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_widget_point_view, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHomeWidgetPointViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeWidgetPointViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With a null parent and attachToRoot false, the inflated root is returned unattached and its
    // layout parameters are not resolved against any parent.
    return (LoyaltyHomeWidgetPointViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_widget_point_view, null, false, bindingComponent);
  }

  public static LoyaltyHomeWidgetPointViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeWidgetPointViewBinding bind(View view, Object bindingComponent) {
    return (LoyaltyHomeWidgetPointViewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_home_widget_point_view);
  }
}
