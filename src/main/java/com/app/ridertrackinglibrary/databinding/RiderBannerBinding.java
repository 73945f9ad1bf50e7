/*
 * Binds the rider_banner layout, which nests two other bindings. The rating badge and the
 * instructions card are found as plain views by id and then passed to their own bind methods. The
 * result combines the rider name TextView, two button views and those nested bindings.
 * RiderCardsBinding binds this layout as its riderBanner, so a failure anywhere in the chain
 * surfaces from the outermost bind call.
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
 * View binding for rider_banner.xml: one field per view id that the code uses.
 */
public final class RiderBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView riderName;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderRatingBadgeBinding rating;

  @NonNull
  public final android.view.View supportButton;

  @NonNull
  public final android.view.View callButton;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderInstructionsCardBinding instructionsCard;

  private RiderBannerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView riderName, @NonNull com.app.ridertrackinglibrary.databinding.RiderRatingBadgeBinding rating, @NonNull android.view.View supportButton, @NonNull android.view.View callButton, @NonNull com.app.ridertrackinglibrary.databinding.RiderInstructionsCardBinding instructionsCard) {
    this.rootView = rootView;
    this.riderName = riderName;
    this.rating = rating;
    this.supportButton = supportButton;
    this.callButton = callButton;
    this.instructionsCard = instructionsCard;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the banner root is what gets bound. When attachToParent is true,
    // addView attaches that root and parent must not be null.
    View root = inflater.inflate(R.layout.rider_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.riderName;
      android.widget.TextView riderName = ViewBindings.findChildViewById(rootView, id);
      if (riderName == null) {
        break missingId;
      }

      id = R.id.rating;
      // The rating view is fetched as a plain View because it is the root of an included layout.
      // It is then handed to RiderRatingBadgeBinding.bind, so that bind works relative to the
      // badge. Any exception it throws leaves this method before supportButton is looked up.
      View ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderRatingBadgeBinding rating = com.app.ridertrackinglibrary.databinding.RiderRatingBadgeBinding.bind(ratingView);

      // supportButton and callButton are kept as plain View, so any view class at those ids is
      // accepted; only their presence is checked.
      id = R.id.supportButton;
      android.view.View supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.callButton;
      android.view.View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.instructionsCard;
      // RiderInstructionsCardBinding.bind casts this view to LinearLayout and requires an
      // instructionsButton beneath it. A missing button there therefore throws naming
      // instructionsButton, not instructionsCard.
      View instructionsCardView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsCardView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderInstructionsCardBinding instructionsCard = com.app.ridertrackinglibrary.databinding.RiderInstructionsCardBinding.bind(instructionsCardView);

      return new RiderBannerBinding((android.widget.LinearLayout) rootView, riderName, rating, supportButton, callButton, instructionsCard);
    }
    // id holds whichever of the five ids came back null first. A failure inside a nested bind
    // never reaches here, because that method throws its own exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
