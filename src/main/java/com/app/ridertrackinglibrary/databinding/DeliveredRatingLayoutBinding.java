/*
 * Binds three views of delivered_rating_layout: the rating prompt, a RatingBar named ratingbar and
 * the given-rating text. DeliveredRatingSectionBinding calls this bind on its included
 * ratingLayout view. The same all-or-nothing lookup therefore runs whether the layout is inflated
 * alone or nested.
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
 * View binding for delivered_rating_layout.xml: one field per view id that the code uses.
 */
public final class DeliveredRatingLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView ratingPromptText;

  @NonNull
  public final android.widget.RatingBar ratingbar;

  @NonNull
  public final android.widget.TextView tvRatingGiven;

  private DeliveredRatingLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView ratingPromptText, @NonNull android.widget.RatingBar ratingbar, @NonNull android.widget.TextView tvRatingGiven) {
    this.rootView = rootView;
    this.ratingPromptText = ratingPromptText;
    this.ratingbar = ratingbar;
    this.tvRatingGiven = tvRatingGiven;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredRatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredRatingLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with the parent's layout parameters; addView below attaches on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.delivered_rating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredRatingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id on the first missing view. For
    // example, if ratingbar is absent, tvRatingGiven is never checked.
    missingId: {
      id = R.id.ratingPromptText;
      android.widget.TextView ratingPromptText = ViewBindings.findChildViewById(rootView, id);
      if (ratingPromptText == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      // The generic lookup types the result by the variable, so a view under this id that is not a
      // RatingBar throws ClassCastException on assignment.
      android.widget.RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.tvRatingGiven;
      android.widget.TextView tvRatingGiven = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingGiven == null) {
        break missingId;
      }

      // When reached through DeliveredRatingSectionBinding, rootView is the included view, which
      // must itself be a LinearLayout for this cast.
      return new DeliveredRatingLayoutBinding((android.widget.LinearLayout) rootView, ratingPromptText, ratingbar, tvRatingGiven);
    }
    // Throws with the package:type/name of the missing id. When nested, this exception passes out
    // through the section's bind unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
