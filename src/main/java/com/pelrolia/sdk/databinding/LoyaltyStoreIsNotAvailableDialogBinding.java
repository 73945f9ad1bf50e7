/*
 * Declares the binding for the store-unavailable dialog layout: five final view fields, an image
 * and four text views, each assigned once from the constructor. Static inflate and bind overloads
 * create a binding by inflating that layout, or attach one to a view already inflated from it. The
 * overloads without a component argument forward to the deprecated ones with DataBindingUtil's
 * default component, which cast ViewDataBinding's result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_store_is_not_available_dialog: one field per view id that the code uses.
 */
public abstract class LoyaltyStoreIsNotAvailableDialogBinding extends ViewDataBinding {

  /**
   * The four text-view parameters share one type, so only the argument order in a subclass's super
   * call decides which view lands in which field. A swap there compiles without error.
   */
  public LoyaltyStoreIsNotAvailableDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivTerms,
      androidx.appcompat.widget.AppCompatTextView tvGotIt,
      androidx.appcompat.widget.AppCompatTextView tvMsg,
      androidx.appcompat.widget.AppCompatTextView tvOops,
      androidx.appcompat.widget.AppCompatTextView tvSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTerms = ivTerms;
    this.tvGotIt = tvGotIt;
    this.tvMsg = tvMsg;
    this.tvOops = tvOops;
    this.tvSubTitle = tvSubTitle;
  }

  public final androidx.appcompat.widget.AppCompatImageView ivTerms;

  public final androidx.appcompat.widget.AppCompatTextView tvGotIt;

  public final androidx.appcompat.widget.AppCompatTextView tvMsg;

  public final androidx.appcompat.widget.AppCompatTextView tvOops;

  public final androidx.appcompat.widget.AppCompatTextView tvSubTitle;

  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // When attachToRoot is true, the inflated tree is also added to root.
    return (LoyaltyStoreIsNotAvailableDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_store_is_not_available_dialog, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyStoreIsNotAvailableDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // No parent is given, so the caller must attach the returned root.
    return (LoyaltyStoreIsNotAvailableDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_store_is_not_available_dialog, null, false, bindingComponent);
  }

  public static LoyaltyStoreIsNotAvailableDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyStoreIsNotAvailableDialogBinding bind(View view, Object bindingComponent) {
    return (LoyaltyStoreIsNotAvailableDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_store_is_not_available_dialog);
  }
}
