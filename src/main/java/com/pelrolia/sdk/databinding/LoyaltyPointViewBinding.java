/*
 * Entry points for getting a binding of the point-view layout, which exposes no view fields. Every
 * inflate and bind overload without a component argument forwards to its deprecated twin with
 * DataBindingUtil's default component. Those twins cast the result of ViewDataBinding's
 * inflateInternal or bind to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_point_view: one field per view id that the code uses.
 */
public abstract class LoyaltyPointViewBinding extends ViewDataBinding {

  public LoyaltyPointViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoyaltyPointViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPointViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, the parent root only supplies layout parameters, and the returned
    // binding's root is not added to it.
    return (LoyaltyPointViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_point_view, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyPointViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPointViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Passes a null parent and false, so the inflated view is detached and gets no layout
    // parameters from a parent.
    return (LoyaltyPointViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_point_view, null, false, bindingComponent);
  }

  public static LoyaltyPointViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPointViewBinding bind(View view, Object bindingComponent) {
    return (LoyaltyPointViewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_point_view);
  }
}
