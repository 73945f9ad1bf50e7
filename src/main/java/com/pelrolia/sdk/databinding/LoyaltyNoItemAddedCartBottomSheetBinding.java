/*
 * Holds final references to the ten identified views of the
 * loyalty_no_item_added_cart_bottom_sheet layout, plus static factories that either inflate that
 * layout or attach to a view tree already inflated from it. Every factory ends in a
 * ViewDataBinding call given R.layout.loyalty_no_item_added_cart_bottom_sheet, which builds the
 * concrete subclass; that subclass finds the views and passes them into the constructor. The
 * overloads without a component argument fill it in from DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_no_item_added_cart_bottom_sheet: one field per view id that the code uses.
 */
public abstract class LoyaltyNoItemAddedCartBottomSheetBinding extends ViewDataBinding {

  /**
   * Receives views already found in the inflated tree; the subclass passes them in a fixed order,
   * so the parameter order must match its id-to-slot table.
   */
  public LoyaltyNoItemAddedCartBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView btnExploreMenu,
      androidx.constraintlayout.widget.ConstraintLayout clPrice,
      androidx.appcompat.widget.AppCompatImageView ivCross,
      androidx.appcompat.widget.AppCompatImageView ivProduct,
      android.widget.LinearLayout llDetails,
      androidx.appcompat.widget.AppCompatTextView tvCongratsTitle,
      androidx.appcompat.widget.AppCompatTextView tvFaq,
      androidx.appcompat.widget.AppCompatTextView tvOffer,
      androidx.appcompat.widget.AppCompatTextView tvProductName,
      androidx.appcompat.widget.AppCompatTextView tvWhatNew) {
    // The local field count is the number of observable fields the binding watches; the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnExploreMenu = btnExploreMenu;
    this.clPrice = clPrice;
    this.ivCross = ivCross;
    this.ivProduct = ivProduct;
    this.llDetails = llDetails;
    this.tvCongratsTitle = tvCongratsTitle;
    this.tvFaq = tvFaq;
    this.tvOffer = tvOffer;
    this.tvProductName = tvProductName;
    this.tvWhatNew = tvWhatNew;
  }

  public final androidx.appcompat.widget.AppCompatTextView btnExploreMenu;

  public final androidx.constraintlayout.widget.ConstraintLayout clPrice;

  public final androidx.appcompat.widget.AppCompatImageView ivCross;

  public final androidx.appcompat.widget.AppCompatImageView ivProduct;

  public final android.widget.LinearLayout llDetails;

  public final androidx.appcompat.widget.AppCompatTextView tvCongratsTitle;

  public final androidx.appcompat.widget.AppCompatTextView tvFaq;

  public final androidx.appcompat.widget.AppCompatTextView tvOffer;

  public final androidx.appcompat.widget.AppCompatTextView tvProductName;

  public final androidx.appcompat.widget.AppCompatTextView tvWhatNew;

  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, which is whatever was last set through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters for the layout's top view.
    return (LoyaltyNoItemAddedCartBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_no_item_added_cart_bottom_sheet, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyNoItemAddedCartBottomSheetBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // No parent is given, so the top view's layout_width and layout_height have no container to
    // resolve against until the caller adds it to one.
    return (LoyaltyNoItemAddedCartBottomSheetBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_no_item_added_cart_bottom_sheet, null, false, bindingComponent);
  }

  public static LoyaltyNoItemAddedCartBottomSheetBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyNoItemAddedCartBottomSheetBinding bind(View view, Object bindingComponent) {
    // The view must be the top view of a tree inflated from this layout; the cast relies on the
    // library returning the binding class registered for that layout id.
    return (LoyaltyNoItemAddedCartBottomSheetBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_no_item_added_cart_bottom_sheet);
  }
}
