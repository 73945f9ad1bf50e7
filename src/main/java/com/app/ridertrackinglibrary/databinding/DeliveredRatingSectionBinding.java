/*
 * Binds the delivered_rating_section layout: a back button, the rider's name text, a call button
 * and three included sub-layouts, each wrapped in its own binding. bind finds the plain views
 * first. Then, for every include, it finds the include's root view and hands it to that binding's
 * own bind, so the whole tree is checked in one pass. Callers reach inner views through one
 * reference, for example ratingLayout.ratingbar.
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
 * View binding for delivered_rating_section.xml: one field per view id that the code uses.
 */
public final class DeliveredRatingSectionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View backButton;

  @NonNull
  public final android.widget.TextView riderNameText;

  @NonNull
  public final android.view.View callRiderButton;

  /**
   * A nested binding built from the included view with id ratingLayout rather than a raw view; its
   * own fields hold the inner views.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredRatingLayoutBinding ratingLayout;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredRatingSuccessBinding ratingSuccess;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredTileBinding deliveredLayout;

  private DeliveredRatingSectionBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View backButton, @NonNull android.widget.TextView riderNameText, @NonNull android.view.View callRiderButton, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredRatingLayoutBinding ratingLayout, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredRatingSuccessBinding ratingSuccess, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredTileBinding deliveredLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.riderNameText = riderNameText;
    this.callRiderButton = callRiderButton;
    this.ratingLayout = ratingLayout;
    this.ratingSuccess = ratingSuccess;
    this.deliveredLayout = deliveredLayout;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredRatingSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredRatingSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies layout parameters without attaching. A true attachToParent with no
    // parent fails at addView below.
    View root = inflater.inflate(R.layout.delivered_rating_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredRatingSectionBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the view being searched, so any break reports the first missing one. The three
    // plain views are checked before any include.
    missingId: {
      id = R.id.backButton;
      android.view.View backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.riderNameText;
      android.widget.TextView riderNameText = ViewBindings.findChildViewById(rootView, id);
      if (riderNameText == null) {
        break missingId;
      }

      id = R.id.callRiderButton;
      android.view.View callRiderButton = ViewBindings.findChildViewById(rootView, id);
      if (callRiderButton == null) {
        break missingId;
      }

      id = R.id.ratingLayout;
      // The include is first found by its id as a plain View and only then bound; a null here
      // means the include itself is absent.
      View ratingLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (ratingLayoutView == null) {
        break missingId;
      }
      // The nested bind checks the ids inside the include and may throw its own exception naming
      // an inner id. That exception leaves this method unchanged rather than reaching the error
      // path below.
      com.app.ridertrackinglibrary.databinding.DeliveredRatingLayoutBinding ratingLayout = com.app.ridertrackinglibrary.databinding.DeliveredRatingLayoutBinding.bind(ratingLayoutView);

      id = R.id.ratingSuccess;
      View ratingSuccessView = ViewBindings.findChildViewById(rootView, id);
      if (ratingSuccessView == null) {
        break missingId;
      }
      // Same two-step pattern for the success sub-layout: locate the included root, then bind it.
      com.app.ridertrackinglibrary.databinding.DeliveredRatingSuccessBinding ratingSuccess = com.app.ridertrackinglibrary.databinding.DeliveredRatingSuccessBinding.bind(ratingSuccessView);

      id = R.id.deliveredLayout;
      View deliveredLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (deliveredLayoutView == null) {
        break missingId;
      }
      // Last nested binding; by now every lookup above has succeeded.
      com.app.ridertrackinglibrary.databinding.DeliveredTileBinding deliveredLayout = com.app.ridertrackinglibrary.databinding.DeliveredTileBinding.bind(deliveredLayoutView);

      // The outer root must be a LinearLayout or this cast throws ClassCastException.
      return new DeliveredRatingSectionBinding((android.widget.LinearLayout) rootView, backButton, riderNameText, callRiderButton, ratingLayout, ratingSuccess, deliveredLayout);
    }
    // Reached only for ids looked up in this method; the name comes back as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
