/*
 * Binds the loyalty_no_network_error layout, whose only identified view is the refresh text view
 * held in tvRefresh. Each static factory passes R.layout.loyalty_no_network_error to
 * ViewDataBinding, which inflates or adopts the view tree and returns the concrete subclass cast
 * to this type; the short overloads fill in DataBindingUtil.getDefaultComponent() as the
 * component.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_no_network_error: one field per view id that the code uses.
 */
public abstract class LoyaltyNoNetworkErrorBinding extends ViewDataBinding {

  /**
   * The subclass passes the view found under R.id.tv_refresh; a local field count of 0 means no
   * observable fields are tracked.
   */
  public LoyaltyNoNetworkErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRefresh = tvRefresh;
  }

  public final androidx.appcompat.widget.AppCompatTextView tvRefresh;

  public static LoyaltyNoNetworkErrorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyNoNetworkErrorBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyNoNetworkErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_no_network_error, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyNoNetworkErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyNoNetworkErrorBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Equivalent to the four-argument inflate with a null parent and attachToRoot false; the
    // caller must add the returned root to a parent itself.
    return (LoyaltyNoNetworkErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_no_network_error, null, false, bindingComponent);
  }

  public static LoyaltyNoNetworkErrorBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyNoNetworkErrorBinding bind(View view, Object bindingComponent) {
    return (LoyaltyNoNetworkErrorBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_no_network_error);
  }
}
