/*
 * Binds the loyalty_offer_popup layout, holding final references to its thirteen identified views:
 * two ConstraintLayout containers, five image views, a LinearLayout and five text views. The
 * subclass finds these views once and passes them into the constructor, which stores them in the
 * public fields. Every static factory routes to ViewDataBinding with R.layout.loyalty_offer_popup
 * and casts the result; the overloads without a component argument supply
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
 * Binding for loyalty_offer_popup: one field per view id that the code uses.
 */
public abstract class LoyaltyOfferPopupBinding extends ViewDataBinding {

  /**
   * The thirteen view parameters must stay in the order of slots 1 to 13 in the subclass's id
   * table, since each is cast from the slot at that position.
   */
  public LoyaltyOfferPopupBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clRedeemOffer,
      androidx.constraintlayout.widget.ConstraintLayout clTimerView,
      androidx.appcompat.widget.AppCompatImageView ivCross,
      androidx.appcompat.widget.AppCompatImageView ivElementLeft,
      androidx.appcompat.widget.AppCompatImageView ivElementRight,
      androidx.appcompat.widget.AppCompatImageView ivProduct,
      android.widget.LinearLayout llOfferDetails,
      androidx.appcompat.widget.AppCompatTextView tvErrorDesc,
      androidx.appcompat.widget.AppCompatImageView tvFreeIcon,
      androidx.appcompat.widget.AppCompatTextView tvProductName,
      androidx.appcompat.widget.AppCompatTextView tvRewardsPoints,
      androidx.appcompat.widget.AppCompatTextView tvTimerValue,
      androidx.appcompat.widget.AppCompatTextView tvViewMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRedeemOffer = clRedeemOffer;
    this.clTimerView = clTimerView;
    this.ivCross = ivCross;
    this.ivElementLeft = ivElementLeft;
    this.ivElementRight = ivElementRight;
    this.ivProduct = ivProduct;
    this.llOfferDetails = llOfferDetails;
    this.tvErrorDesc = tvErrorDesc;
    this.tvFreeIcon = tvFreeIcon;
    this.tvProductName = tvProductName;
    this.tvRewardsPoints = tvRewardsPoints;
    this.tvTimerValue = tvTimerValue;
    this.tvViewMore = tvViewMore;
  }

  public final androidx.constraintlayout.widget.ConstraintLayout clRedeemOffer;

  public final androidx.constraintlayout.widget.ConstraintLayout clTimerView;

  public final androidx.appcompat.widget.AppCompatImageView ivCross;

  public final androidx.appcompat.widget.AppCompatImageView ivElementLeft;

  public final androidx.appcompat.widget.AppCompatImageView ivElementRight;

  public final androidx.appcompat.widget.AppCompatImageView ivProduct;

  public final android.widget.LinearLayout llOfferDetails;

  public final androidx.appcompat.widget.AppCompatTextView tvErrorDesc;

  /**
   * Despite the tv prefix this holds an AppCompatImageView, so only image view methods apply to
   * it.
   */
  public final androidx.appcompat.widget.AppCompatImageView tvFreeIcon;

  public final androidx.appcompat.widget.AppCompatTextView tvProductName;

  public final androidx.appcompat.widget.AppCompatTextView tvRewardsPoints;

  public final androidx.appcompat.widget.AppCompatTextView tvTimerValue;

  public final androidx.appcompat.widget.AppCompatTextView tvViewMore;

  public static LoyaltyOfferPopupBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflates under root with the process default component; pass attachToRoot false when the
    // caller will add the view to root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferPopupBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The returned binding's root is the top view of the inflated popup layout; with attachToRoot
    // true it is already a child of root.
    return (LoyaltyOfferPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_offer_popup, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyOfferPopupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferPopupBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // With no parent, the layout's top view gets no layout parameters from a container until it is
    // added to one.
    return (LoyaltyOfferPopupBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_offer_popup, null, false, bindingComponent);
  }

  public static LoyaltyOfferPopupBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyOfferPopupBinding bind(View view, Object bindingComponent) {
    // Binds to a view tree inflated from this layout rather than inflating a new one.
    return (LoyaltyOfferPopupBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_offer_popup);
  }
}
