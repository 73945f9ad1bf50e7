/*
 * Binds the loyalty_pager_item layout, whose single identified view is the banner image held in
 * ivBanner. The static inflate and bind methods hand R.layout.loyalty_pager_item to
 * ViewDataBinding and cast what it returns; those without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_pager_item: one field per view id that the code uses.
 */
public abstract class LoyaltyPagerItemBinding extends ViewDataBinding {

  /**
   * Stores the banner view handed in by whoever constructs the binding; the field is final, so it
   * cannot be reassigned.
   */
  public LoyaltyPagerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
  }

  public final androidx.appcompat.widget.AppCompatImageView ivBanner;

  public static LoyaltyPagerItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Same as the four-argument overload with DataBindingUtil's default component looked up at
    // call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPagerItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyPagerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_pager_item, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyPagerItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPagerItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Passes no parent and attachToRoot false, so the returned root is detached and the caller
    // adds it to a container.
    return (LoyaltyPagerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_pager_item, null, false, bindingComponent);
  }

  public static LoyaltyPagerItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPagerItemBinding bind(View view, Object bindingComponent) {
    // Expects the root of a view tree inflated from loyalty_pager_item.
    return (LoyaltyPagerItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_pager_item);
  }
}
