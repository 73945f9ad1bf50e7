/*
 * Offers inflate and bind entry points for loyalty_loader, whose binding declares no view fields.
 * The short overloads add DataBindingUtil's default component and forward to the deprecated ones,
 * which call ViewDataBinding with the layout id and cast the result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_loader: one field per view id that the code uses.
 */
public abstract class LoyaltyLoaderBinding extends ViewDataBinding {

  public LoyaltyLoaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // _localFieldCount sizes the parent's observed-field table; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static LoyaltyLoaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyLoaderBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // attachToRoot true adds the view to root; false uses root only for layout parameters.
    return (LoyaltyLoaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_loader, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyLoaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyLoaderBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With no parent, the top view's layout attributes wait until the caller attaches it.
    return (LoyaltyLoaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_loader, null, false, bindingComponent);
  }

  public static LoyaltyLoaderBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyLoaderBinding bind(View view, Object bindingComponent) {
    return (LoyaltyLoaderBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_loader);
  }
}
