/*
 * Binds loyalty_offer_item_view, keeping final references to its seven identified views: three
 * image views, the RelativeLayout rlRedeemBtn and three text views. The static factories either
 * inflate the layout or bind an existing root, each delegating to ViewDataBinding with
 * R.layout.loyalty_offer_item_view and casting the returned binding to this type. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(), so they match the
 * deprecated overloads called with that default.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_offer_item_view: one field per view id that the code uses.
 */
public abstract class LoyaltyOfferItemViewBinding extends ViewDataBinding {

  /**
   * Parameters arrive in the order of the subclass's id table, slots 1 through 7; reordering
   * either side would assign views to the wrong fields.
   */
  public LoyaltyOfferItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView ivProductImage,
      androidx.appcompat.widget.AppCompatImageView ivRedeemEnd,
      androidx.appcompat.widget.AppCompatImageView ivTag,
      android.widget.RelativeLayout rlRedeemBtn,
      androidx.appcompat.widget.AppCompatTextView tvPoints,
      androidx.appcompat.widget.AppCompatTextView tvProductName,
      androidx.appcompat.widget.AppCompatTextView tvRedeemNow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProductImage = ivProductImage;
    this.ivRedeemEnd = ivRedeemEnd;
    this.ivTag = ivTag;
    this.rlRedeemBtn = rlRedeemBtn;
    this.tvPoints = tvPoints;
    this.tvProductName = tvProductName;
    this.tvRedeemNow = tvRedeemNow;
  }

  public final androidx.appcompat.widget.AppCompatImageView ivProductImage;

  public final androidx.appcompat.widget.AppCompatImageView ivRedeemEnd;

  public final androidx.appcompat.widget.AppCompatImageView ivTag;

  public final android.widget.RelativeLayout rlRedeemBtn;

  public final androidx.appcompat.widget.AppCompatTextView tvPoints;

  public final androidx.appcompat.widget.AppCompatTextView tvProductName;

  public final androidx.appcompat.widget.AppCompatTextView tvRedeemNow;

  public static LoyaltyOfferItemViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferItemViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds because the library builds the binding class registered for this layout id.
    return (LoyaltyOfferItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_offer_item_view, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyOfferItemViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferItemViewBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyOfferItemViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_offer_item_view, null, false, bindingComponent);
  }

  public static LoyaltyOfferItemViewBinding bind(View view) {
    // Looks up the default component at call time, so a component set later through
    // DataBindingUtil applies to later calls.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferItemViewBinding bind(View view, Object bindingComponent) {
    // The view passed in must be the root of a view tree inflated from this layout.
    return (LoyaltyOfferItemViewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_offer_item_view);
  }
}
