/*
 * Collects the seven views of bottom_sheet_rating into one object with final public fields; among
 * them are a RatingBar, a Material ChipGroup and an EditText. A caller inflates or binds once,
 * then reads and writes the views through those fields, and getRoot supplies the LinearLayout to
 * display. bind checks every id before building the object, so construction is all or nothing.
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
 * View binding for bottom_sheet_rating.xml: one field per view id that the code uses.
 */
public final class BottomSheetRatingBinding implements ViewBinding {
  /**
   * The LinearLayout passed to bind, reachable only via getRoot.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView btnClose;

  @NonNull
  public final android.widget.TextView tvRatingTitle;

  @NonNull
  public final android.widget.RatingBar ratingBar;

  @NonNull
  public final android.widget.TextView tvRatingHeading;

  @NonNull
  public final com.google.android.material.chip.ChipGroup chipGroup;

  @NonNull
  public final android.widget.EditText etOtherFeedback;

  @NonNull
  public final android.widget.TextView btnSubmit;

  private BottomSheetRatingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView btnClose, @NonNull android.widget.TextView tvRatingTitle, @NonNull android.widget.RatingBar ratingBar, @NonNull android.widget.TextView tvRatingHeading, @NonNull com.google.android.material.chip.ChipGroup chipGroup, @NonNull android.widget.EditText etOtherFeedback, @NonNull android.widget.TextView btnSubmit) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvRatingTitle = tvRatingTitle;
    this.ratingBar = ratingBar;
    this.tvRatingHeading = tvRatingHeading;
    this.chipGroup = chipGroup;
    this.etOtherFeedback = etOtherFeedback;
    this.btnSubmit = btnSubmit;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRatingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches. The flag is honoured by the explicit addView
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRatingBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any missing view exit straight to the error path, with id still
    // holding the id that failed. Lookups run top to bottom, so if btnClose is missing nothing
    // after it is searched.
    missingId: {
      id = R.id.btnClose;
      android.widget.ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tvRatingTitle;
      android.widget.TextView tvRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingTitle == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      // findChildViewById is generic, so the type comes from the variable. A view of another class
      // under this id throws ClassCastException here instead of returning null.
      android.widget.RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.tvRatingHeading;
      android.widget.TextView tvRatingHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingHeading == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      com.google.android.material.chip.ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.etOtherFeedback;
      android.widget.EditText etOtherFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etOtherFeedback == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      android.widget.TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      // All seven lookups have succeeded by this point; the root itself must be a LinearLayout for
      // the cast to pass.
      return new BottomSheetRatingBinding((android.widget.LinearLayout) rootView, btnClose, tvRatingTitle, ratingBar, tvRatingHeading, chipGroup, etOtherFeedback, btnSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException carrying the readable resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
