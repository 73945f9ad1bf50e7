/*
 * Exposes the close icon and the FAQ RecyclerView of loyalty_how_it_work as final fields, which
 * the constructor sets once from views the implementing class takes out of mapBindings. The static
 * inflate and bind overloads are the ways to obtain such a binding. The short ones add
 * DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding with the layout id and cast the result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_how_it_work: one field per view id that the code uses.
 */
public abstract class LoyaltyHowItWorkBinding extends ViewDataBinding {

  public LoyaltyHowItWorkBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivClose,
      androidx.recyclerview.widget.RecyclerView rvFaq) {
    // _localFieldCount sizes the parent's observed-field table, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.rvFaq = rvFaq;
  }

  public final androidx.appcompat.widget.AppCompatImageView ivClose;

  public final androidx.recyclerview.widget.RecyclerView rvFaq;

  public static LoyaltyHowItWorkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters for the top view.
    return (LoyaltyHowItWorkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_how_it_work, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHowItWorkBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // A null parent means the top view's layout attributes are not turned into parameters until
    // the caller attaches it somewhere.
    return (LoyaltyHowItWorkBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_how_it_work, null, false, bindingComponent);
  }

  public static LoyaltyHowItWorkBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkBinding bind(View view, Object bindingComponent) {
    return (LoyaltyHowItWorkBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_how_it_work);
  }
}
