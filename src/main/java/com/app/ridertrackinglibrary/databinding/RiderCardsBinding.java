/*
 * Binds rider_cards, the top-level card stack, by finding eleven child views under the root
 * LinearLayout. Every one except llParent is handed to the binding class of its included layout.
 * The resulting object is a single entry point to the issue banner, estimate, rider banner,
 * tertiary, store, details and address cards, plus three action cards. Lookup runs in declaration
 * order and stops at the first absent id. Errors from nested bind calls propagate unchanged, so at
 * most one missing view is reported per call.
 */
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;

/**
 * View binding for rider_cards.xml: one field per view id that the code uses.
 */
public final class RiderCardsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Built by RiderIssueBannerBinding.bind, which casts its root to FrameLayout, so this include
   * needs a FrameLayout root, unlike the LinearLayout-rooted cards beside it.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderIssueBannerBinding issueBanner;

  /**
   * llParent is the only field held as a raw view rather than a nested binding. It is still
   * required: a missing llParent aborts bind like any card.
   */
  @NonNull
  public final android.widget.LinearLayout llParent;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderEstimateCardBinding estimateCard;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderBannerBinding riderBanner;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderTertiaryCardBinding tertiaryCard;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderStoreCardBinding storeCard;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderDetailsCardBinding detailsCard;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderAddressCardBinding addressCard;

  /**
   * primaryCard, reloadCard and refreshCard share the RiderActionCardBinding type but are separate
   * includes with distinct ids, so each holds its own root view.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderActionCardBinding primaryCard;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderActionCardBinding reloadCard;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderActionCardBinding refreshCard;

  private RiderCardsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.app.ridertrackinglibrary.databinding.RiderIssueBannerBinding issueBanner, @NonNull android.widget.LinearLayout llParent, @NonNull com.app.ridertrackinglibrary.databinding.RiderEstimateCardBinding estimateCard, @NonNull com.app.ridertrackinglibrary.databinding.RiderBannerBinding riderBanner, @NonNull com.app.ridertrackinglibrary.databinding.RiderTertiaryCardBinding tertiaryCard, @NonNull com.app.ridertrackinglibrary.databinding.RiderStoreCardBinding storeCard, @NonNull com.app.ridertrackinglibrary.databinding.RiderDetailsCardBinding detailsCard, @NonNull com.app.ridertrackinglibrary.databinding.RiderAddressCardBinding addressCard, @NonNull com.app.ridertrackinglibrary.databinding.RiderActionCardBinding primaryCard, @NonNull com.app.ridertrackinglibrary.databinding.RiderActionCardBinding reloadCard, @NonNull com.app.ridertrackinglibrary.databinding.RiderActionCardBinding refreshCard) {
    this.rootView = rootView;
    this.issueBanner = issueBanner;
    this.llParent = llParent;
    this.estimateCard = estimateCard;
    this.riderBanner = riderBanner;
    this.tertiaryCard = tertiaryCard;
    this.storeCard = storeCard;
    this.detailsCard = detailsCard;
    this.addressCard = addressCard;
    this.primaryCard = primaryCard;
    this.reloadCard = reloadCard;
    this.refreshCard = refreshCard;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The stack root is inflated with attachToRoot false and attached by addView only on request.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rider_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderCardsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // issueBanner is checked first, so if several ids are absent the message names it before any
      // later one.
      id = R.id.issueBanner;
      View issueBannerView = ViewBindings.findChildViewById(rootView, id);
      if (issueBannerView == null) {
        break missingId;
      }
      // Each nested bind runs right after its lookup, before the next id is searched. A failure
      // inside RiderIssueBannerBinding.bind therefore throws with that layout's own missing id and
      // skips every later card.
      com.app.ridertrackinglibrary.databinding.RiderIssueBannerBinding issueBanner = com.app.ridertrackinglibrary.databinding.RiderIssueBannerBinding.bind(issueBannerView);

      id = R.id.llParent;
      android.widget.LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.estimateCard;
      View estimateCardView = ViewBindings.findChildViewById(rootView, id);
      if (estimateCardView == null) {
        break missingId;
      }
      // RiderEstimateCardBinding.bind in turn binds the order status and progress steps includes,
      // so this one call walks three levels of layouts.
      com.app.ridertrackinglibrary.databinding.RiderEstimateCardBinding estimateCard = com.app.ridertrackinglibrary.databinding.RiderEstimateCardBinding.bind(estimateCardView);

      id = R.id.riderBanner;
      View riderBannerView = ViewBindings.findChildViewById(rootView, id);
      if (riderBannerView == null) {
        break missingId;
      }
      // Through RiderBannerBinding.bind, this also binds the rating badge and the instructions
      // card. The instructions card's bind requires an instructionsButton child.
      com.app.ridertrackinglibrary.databinding.RiderBannerBinding riderBanner = com.app.ridertrackinglibrary.databinding.RiderBannerBinding.bind(riderBannerView);

      id = R.id.tertiaryCard;
      View tertiaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryCardView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderTertiaryCardBinding tertiaryCard = com.app.ridertrackinglibrary.databinding.RiderTertiaryCardBinding.bind(tertiaryCardView);

      id = R.id.storeCard;
      View storeCardView = ViewBindings.findChildViewById(rootView, id);
      if (storeCardView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderStoreCardBinding storeCard = com.app.ridertrackinglibrary.databinding.RiderStoreCardBinding.bind(storeCardView);

      id = R.id.detailsCard;
      View detailsCardView = ViewBindings.findChildViewById(rootView, id);
      if (detailsCardView == null) {
        break missingId;
      }
      // RiderDetailsCardBinding.bind also resolves storeCountryOrderRef, dateTime and the payment
      // include, so any of those can end this method too.
      com.app.ridertrackinglibrary.databinding.RiderDetailsCardBinding detailsCard = com.app.ridertrackinglibrary.databinding.RiderDetailsCardBinding.bind(detailsCardView);

      id = R.id.addressCard;
      View addressCardView = ViewBindings.findChildViewById(rootView, id);
      if (addressCardView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderAddressCardBinding addressCard = com.app.ridertrackinglibrary.databinding.RiderAddressCardBinding.bind(addressCardView);

      id = R.id.primaryCard;
      View primaryCardView = ViewBindings.findChildViewById(rootView, id);
      if (primaryCardView == null) {
        break missingId;
      }
      // RiderActionCardBinding.bind only casts, so for each of the three action cards the found
      // view just has to be a LinearLayout.
      com.app.ridertrackinglibrary.databinding.RiderActionCardBinding primaryCard = com.app.ridertrackinglibrary.databinding.RiderActionCardBinding.bind(primaryCardView);

      id = R.id.reloadCard;
      View reloadCardView = ViewBindings.findChildViewById(rootView, id);
      if (reloadCardView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderActionCardBinding reloadCard = com.app.ridertrackinglibrary.databinding.RiderActionCardBinding.bind(reloadCardView);

      id = R.id.refreshCard;
      View refreshCardView = ViewBindings.findChildViewById(rootView, id);
      if (refreshCardView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderActionCardBinding refreshCard = com.app.ridertrackinglibrary.databinding.RiderActionCardBinding.bind(refreshCardView);

      // Reached only when all eleven lookups and every nested bind returned normally.
      return new RiderCardsBinding((android.widget.LinearLayout) rootView, issueBanner, llParent, estimateCard, riderBanner, tertiaryCard, storeCard, detailsCard, addressCard, primaryCard, reloadCard, refreshCard);
    }
    // id keeps the value of the lookup that broke out. For example, a layout lacking only
    // refreshCard passes the first ten checks and reports refreshCard here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
