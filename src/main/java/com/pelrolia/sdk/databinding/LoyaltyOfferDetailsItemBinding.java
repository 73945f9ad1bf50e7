/*
 * Binds loyalty_offer_details_item, a layout with one identified view, the detail text view in
 * tvDetail. The static inflate and bind methods all call into ViewDataBinding with
 * R.layout.loyalty_offer_details_item and cast the result to this type; the overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_offer_details_item: one field per view id that the code uses.
 */
public abstract class LoyaltyOfferDetailsItemBinding extends ViewDataBinding {

  public LoyaltyOfferDetailsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
  }

  /**
   * Assigned once in the constructor and final, so it refers to the same view for the life of the
   * binding.
   */
  public final androidx.appcompat.widget.AppCompatTextView tvDetail;

  public static LoyaltyOfferDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferDetailsItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // Passing a parent with attachToRoot false gives the item layout parameters from that parent
    // without adding it as a child.
    return (LoyaltyOfferDetailsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_offer_details_item, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyOfferDetailsItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferDetailsItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyOfferDetailsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_offer_details_item, null, false, bindingComponent);
  }

  public static LoyaltyOfferDetailsItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferDetailsItemBinding bind(View view, Object bindingComponent) {
    // Adopts a view already inflated from this layout instead of inflating a new one.
    return (LoyaltyOfferDetailsItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_offer_details_item);
  }
}
