/*
 * Gives typed access to the image and the two text views of one loyalty tour item, plus static
 * factories for inflating loyalty_tour_item or binding an existing view of it. The plain overloads
 * supply DataBindingUtil.getDefaultComponent() and delegate to the deprecated ones, which call
 * ViewDataBinding and cast the result back to this abstract type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_tour_item: one field per view id that the code uses.
 */
public abstract class LoyaltyTourItemBinding extends ViewDataBinding {

  /**
   * Views arrive in the order the subclass maps slots 1 to 3 and are stored once in final fields,
   * so none is looked up again later.
   */
  public LoyaltyTourItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivItem,
      androidx.appcompat.widget.AppCompatTextView tvMsg,
      androidx.appcompat.widget.AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItem = ivItem;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  public final androidx.appcompat.widget.AppCompatImageView ivItem;

  public final androidx.appcompat.widget.AppCompatTextView tvMsg;

  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  public static LoyaltyTourItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyTourItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only lends its layout parameters and the caller adds the view
    // itself.
    return (LoyaltyTourItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_tour_item, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyTourItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyTourItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyTourItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_tour_item, null, false, bindingComponent);
  }

  public static LoyaltyTourItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyTourItemBinding bind(View view, Object bindingComponent) {
    // view must be the root of a loyalty_tour_item layout, since the binding is looked up by that
    // layout id.
    return (LoyaltyTourItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_tour_item);
  }
}
