/*
 * Exposes the views of loyalty_home_offer_empty_view as a data binding: a container with an image,
 * a title, a message and an explore-menu text. It can be inflated on its own through the static
 * factories, or reached as the includeError child of the home offer binding. The overloads without
 * a component argument fetch the default binding component and forward to deprecated overloads
 * that pass R.layout.loyalty_home_offer_empty_view to ViewDataBinding.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyHomeOfferEmptyViewBinding extends ViewDataBinding {

  /**
   * The parameters follow alphabetical field order, not the slot order in the concrete subclass,
   * where tvTitle is slot 3 and tvExploreMenu is slot 5.
   */
  public LoyaltyHomeOfferEmptyViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clEmptyView, AppCompatImageView ivEmpty,
      AppCompatTextView tvExploreMenu, AppCompatTextView tvMsg, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clEmptyView = clEmptyView;
    this.ivEmpty = ivEmpty;
    this.tvExploreMenu = tvExploreMenu;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  /**
   * Inner container under the root; the root itself is a RelativeLayout that only the subclass
   * keeps.
   */
  public final ConstraintLayout clEmptyView;

  public final AppCompatImageView ivEmpty;

  public final AppCompatTextView tvExploreMenu;

  public final AppCompatTextView tvMsg;

  public final AppCompatTextView tvTitle;

  public static LoyaltyHomeOfferEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeOfferEmptyViewBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyHomeOfferEmptyViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_offer_empty_view, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHomeOfferEmptyViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeOfferEmptyViewBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // No parent is given, so the caller attaches the returned root itself.
    return (LoyaltyHomeOfferEmptyViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_offer_empty_view, null, false, bindingComponent);
  }

  public static LoyaltyHomeOfferEmptyViewBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeOfferEmptyViewBinding bind(View view, Object bindingComponent) {
    return (LoyaltyHomeOfferEmptyViewBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_home_offer_empty_view);
  }
}
