/*
 * Exposes three views of loyalty_how_it_work_item as final fields: an icon, a LinearLayout and a
 * title text view. The constructor takes them in that order from the implementing class. The
 * static inflate and bind overloads are how instances are made. The short ones supply
 * DataBindingUtil's default component and forward to the deprecated variants, which call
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
 * Binding for loyalty_how_it_work_item: one field per view id that the code uses.
 */
public abstract class LoyaltyHowItWorkItemBinding extends ViewDataBinding {

  public LoyaltyHowItWorkItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivIcon,
      android.widget.LinearLayout llSteps,
      androidx.appcompat.widget.AppCompatTextView tvTitle) {
    // _localFieldCount sizes the parent's observed-field table; the subclass passes 0 because
    // nothing is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llSteps = llSteps;
    this.tvTitle = tvTitle;
  }

  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  public final android.widget.LinearLayout llSteps;

  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  public static LoyaltyHowItWorkItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // attachToRoot true adds the inflated view to root; false uses root only for the top view's
    // layout parameters.
    return (LoyaltyHowItWorkItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_how_it_work_item, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHowItWorkItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With no parent, the top view's layout attributes are left unresolved until the caller adds
    // it to a container.
    return (LoyaltyHowItWorkItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_how_it_work_item, null, false, bindingComponent);
  }

  public static LoyaltyHowItWorkItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkItemBinding bind(View view, Object bindingComponent) {
    // The view must come from loyalty_how_it_work_item for the cast to this type to hold.
    return (LoyaltyHowItWorkItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_how_it_work_item);
  }
}
