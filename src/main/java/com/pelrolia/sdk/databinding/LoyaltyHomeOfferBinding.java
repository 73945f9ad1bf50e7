/*
 * Exposes the views of the loyalty_home_offer layout as a data binding. The layout holds a
 * tvKfcClub text with a view-all text and a red line, a recycler view, a ShimmerFrameLayout
 * placeholder, and two containers that each hold an included layout. Those included layouts appear
 * as their own binding types, so callers reach their inner views through includeError and
 * includeApiError. Creation follows the same pattern as the other bindings: the overloads without
 * a component argument fetch the default component and forward to the deprecated ones.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyHomeOfferBinding extends ViewDataBinding {

  /**
   * Views arrive already cast by the subclass; the two include parameters are full child bindings
   * rather than plain views.
   */
  public LoyaltyHomeOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoyaltyRewardsRefreshViewBinding includeApiError,
      LoyaltyHomeOfferEmptyViewBinding includeError, LinearLayout llApiError, LinearLayout llError,
      RecyclerView rvRewardsOffer, ShimmerFrameLayout shimmer, AppCompatTextView tvKfcClub,
      AppCompatTextView tvViewAll, View vRedLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.includeApiError = includeApiError;
    this.includeError = includeError;
    this.llApiError = llApiError;
    this.llError = llError;
    this.rvRewardsOffer = rvRewardsOffer;
    this.shimmer = shimmer;
    this.tvKfcClub = tvKfcClub;
    this.tvViewAll = tvViewAll;
    this.vRedLine = vRedLine;
  }

  /**
   * Child binding for the layout included inside llApiError; the concrete subclass observes it as
   * local field 0.
   */
  public final LoyaltyRewardsRefreshViewBinding includeApiError;

  /**
   * Child binding for the layout included inside llError, observed as local field 1.
   */
  public final LoyaltyHomeOfferEmptyViewBinding includeError;

  public final LinearLayout llApiError;

  public final LinearLayout llError;

  public final RecyclerView rvRewardsOffer;

  public final ShimmerFrameLayout shimmer;

  public final AppCompatTextView tvKfcClub;

  public final AppCompatTextView tvViewAll;

  public final View vRedLine;

  public static LoyaltyHomeOfferBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeOfferBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters and is not given the new view
    // as a child.
    return (LoyaltyHomeOfferBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_offer, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHomeOfferBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeOfferBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyHomeOfferBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_home_offer, null, false, bindingComponent);
  }

  public static LoyaltyHomeOfferBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHomeOfferBinding bind(View view, Object bindingComponent) {
    return (LoyaltyHomeOfferBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_home_offer);
  }
}
