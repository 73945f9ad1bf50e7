/*
 * Exposes the one text view of loyalty_more_points as the final field tvMorePoints, set once by
 * the constructor from the implementing class. The static inflate and bind overloads are how
 * instances are made. The short ones add DataBindingUtil's default component and forward to the
 * deprecated overloads, which pass the layout id to ViewDataBinding and cast the result to this
 * type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_more_points: one field per view id that the code uses.
 */
public abstract class LoyaltyMorePointsBinding extends ViewDataBinding {

  public LoyaltyMorePointsBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvMorePoints) {
    // _localFieldCount sizes the parent's observed-field table; the implementing class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvMorePoints = tvMorePoints;
  }

  public final androidx.appcompat.widget.AppCompatTextView tvMorePoints;

  public static LoyaltyMorePointsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyMorePointsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // attachToRoot true adds the inflated view to root; false only uses root to build the top
    // view's layout parameters.
    return (LoyaltyMorePointsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_more_points, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyMorePointsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyMorePointsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // A null parent returns a detached view whose layout attributes are not applied until it is
    // added somewhere.
    return (LoyaltyMorePointsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_more_points, null, false, bindingComponent);
  }

  public static LoyaltyMorePointsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyMorePointsBinding bind(View view, Object bindingComponent) {
    return (LoyaltyMorePointsBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_more_points);
  }
}
