/*
 * Binding type for loyalty_welcome_no_points_received, a layout with no id-bearing views, so it
 * exposes no view fields. Its static factories inflate the layout or bind an existing root. Each
 * non-deprecated form passes DataBindingUtil.getDefaultComponent() to the deprecated form, which
 * casts the ViewDataBinding result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_welcome_no_points_received: one field per view id that the code uses.
 */
public abstract class LoyaltyWelcomeNoPointsReceivedBinding extends ViewDataBinding {

  /**
   * Only the local field count is taken, as there are no views to hand in.
   */
  public LoyaltyWelcomeNoPointsReceivedBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoyaltyWelcomeNoPointsReceivedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyWelcomeNoPointsReceivedBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyWelcomeNoPointsReceivedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_welcome_no_points_received, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyWelcomeNoPointsReceivedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyWelcomeNoPointsReceivedBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With no parent, the root's layout_ attributes go unused and the new view is not attached
    // anywhere.
    return (LoyaltyWelcomeNoPointsReceivedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_welcome_no_points_received, null, false, bindingComponent);
  }

  public static LoyaltyWelcomeNoPointsReceivedBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyWelcomeNoPointsReceivedBinding bind(View view, Object bindingComponent) {
    // view should be the root of this layout, since the binding is resolved through
    // R.layout.loyalty_welcome_no_points_received.
    return (LoyaltyWelcomeNoPointsReceivedBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_welcome_no_points_received);
  }
}
