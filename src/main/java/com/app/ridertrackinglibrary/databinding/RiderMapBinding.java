/*
 * Binds the rider_map layout to typed references. bind looks up five plain views and four included
 * sub-layouts by id under the root, in a fixed order. It wraps each included view in that layout's
 * own binding and builds the object only once every lookup has succeeded. Both inflate overloads
 * end in bind, so an instance either has every field set or is never created. The first id not
 * found stops the lookup and is named in the thrown message, and the root must be a
 * CoordinatorLayout because bind casts it.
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
 * View binding for rider_map.xml: one field per view id that the code uses.
 */
public final class RiderMapBinding implements ViewBinding {
  /**
   * Root of the hierarchy, returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final android.widget.FrameLayout mapContainer;

  @NonNull
  public final android.view.View mapSpacer;

  @NonNull
  public final android.widget.ImageView ivTrackingError;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.LinearLayout bottomSheet;

  /**
   * The four included-layout fields each come from calling that layout's own bind on the view
   * found under the matching id, so their inner views are checked too.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderArrivalBannerBinding arrivalBanner;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderCardsBinding cards;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderErrorStateBinding errorState;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderMessageBannerBinding messageBanner;

  /**
   * Private, so instances come only from bind after all nine lookups have returned non-null.
   */
  private RiderMapBinding(@NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView, @NonNull android.widget.FrameLayout mapContainer, @NonNull android.view.View mapSpacer, @NonNull android.widget.ImageView ivTrackingError, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.LinearLayout bottomSheet, @NonNull com.app.ridertrackinglibrary.databinding.RiderArrivalBannerBinding arrivalBanner, @NonNull com.app.ridertrackinglibrary.databinding.RiderCardsBinding cards, @NonNull com.app.ridertrackinglibrary.databinding.RiderErrorStateBinding errorState, @NonNull com.app.ridertrackinglibrary.databinding.RiderMessageBannerBinding messageBanner) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
    this.mapSpacer = mapSpacer;
    this.ivTrackingError = ivTrackingError;
    this.progressBar = progressBar;
    this.bottomSheet = bottomSheet;
    this.arrivalBanner = arrivalBanner;
    this.cards = cards;
    this.errorState = errorState;
    this.messageBanner = messageBanner;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes get no LayoutParams, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams for the root; attaching is left to
    // addView below.
    View root = inflater.inflate(R.layout.rider_map, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it is the id of the view that was not found.
    int id;
    // Any null lookup breaks out of this labeled block, skipping the constructor and reaching the
    // exception below. Example: if mapContainer and mapSpacer are found but ivTrackingError is
    // not, id is R.id.ivTrackingError when the block exits.
    missingId: {
      id = R.id.mapContainer;
      // The lookup's generic result is cast to the declared type, so a view of another class under
      // this id throws ClassCastException.
      android.widget.FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.mapSpacer;
      android.view.View mapSpacer = ViewBindings.findChildViewById(rootView, id);
      if (mapSpacer == null) {
        break missingId;
      }

      id = R.id.ivTrackingError;
      android.widget.ImageView ivTrackingError = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackingError == null) {
        break missingId;
      }

      id = R.id.progressBar;
      android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      android.widget.LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.arrivalBanner;
      // Only a plain View is needed here; the nested bind then checks the include's own children
      // and can throw its own missing-id exception.
      View arrivalBannerView = ViewBindings.findChildViewById(rootView, id);
      if (arrivalBannerView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderArrivalBannerBinding arrivalBanner = com.app.ridertrackinglibrary.databinding.RiderArrivalBannerBinding.bind(arrivalBannerView);

      id = R.id.cards;
      View cardsView = ViewBindings.findChildViewById(rootView, id);
      if (cardsView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderCardsBinding cards = com.app.ridertrackinglibrary.databinding.RiderCardsBinding.bind(cardsView);

      id = R.id.errorState;
      View errorStateView = ViewBindings.findChildViewById(rootView, id);
      if (errorStateView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderErrorStateBinding errorState = com.app.ridertrackinglibrary.databinding.RiderErrorStateBinding.bind(errorStateView);

      id = R.id.messageBanner;
      View messageBannerView = ViewBindings.findChildViewById(rootView, id);
      if (messageBannerView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderMessageBannerBinding messageBanner = com.app.ridertrackinglibrary.databinding.RiderMessageBannerBinding.bind(messageBannerView);

      // Throws ClassCastException if the root is not a CoordinatorLayout.
      return new RiderMapBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) rootView, mapContainer, mapSpacer, ivTrackingError, progressBar, bottomSheet, arrivalBanner, cards, errorState, messageBanner);
    }
    // getResourceName returns the full package:id/entry form, so the message names the exact view,
    // such as one ending in id/ivTrackingError.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of either inflate overload can see this too, since both end in bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
