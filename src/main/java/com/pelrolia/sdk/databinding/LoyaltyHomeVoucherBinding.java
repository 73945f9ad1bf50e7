/*
 * Typed view holder for loyalty_home_voucher, exposing its RecyclerView as rvVouchers. Every
 * static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.loyalty_home_voucher and casts the result to this type; overloads without a
 * bindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_home_voucher: one field per view id that the code uses.
 */
public abstract class LoyaltyHomeVoucherBinding extends ViewDataBinding {

  /**
   * The subclass supplies the RecyclerView it found in the inflated tree.
   */
  public LoyaltyHomeVoucherBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView rvVouchers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvVouchers = rvVouchers;
  }

  /**
   * Final, so it is assigned only by the constructor.
   */
  public final androidx.recyclerview.widget.RecyclerView rvVouchers;

  /**
   * attachToRoot true adds the new view to root; false only takes root's layout params.
   */
  public static LoyaltyHomeVoucherBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeVoucherBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyHomeVoucherBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_voucher, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates detached, with no parent.
   */
  public static LoyaltyHomeVoucherBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeVoucherBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyHomeVoucherBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_voucher, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from loyalty_home_voucher.
   */
  public static LoyaltyHomeVoucherBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeVoucherBinding bind(View view, Object bindingComponent) {
    return (LoyaltyHomeVoucherBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_home_voucher);
  }
}
