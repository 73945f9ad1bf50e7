/*
 * Wraps delivered_rating_success, whose one required child is ratingValueText, together with its
 * LinearLayout root. DeliveredRatingSectionBinding binds it from its included ratingSuccess view,
 * so the lookup here also checks that include.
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
 * View binding for delivered_rating_success.xml: one field per view id that the code uses.
 */
public final class DeliveredRatingSuccessBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView ratingValueText;

  private DeliveredRatingSuccessBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView ratingValueText) {
    this.rootView = rootView;
    this.ratingValueText = ratingValueText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredRatingSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredRatingSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation with the parent's layout parameters; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.delivered_rating_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredRatingSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A break can only come from ratingValueText being absent, since it is the single lookup.
    missingId: {
      id = R.id.ratingValueText;
      android.widget.TextView ratingValueText = ViewBindings.findChildViewById(rootView, id);
      if (ratingValueText == null) {
        break missingId;
      }

      // The root, whether inflated here or passed in by the section binding, must be a
      // LinearLayout for this cast.
      return new DeliveredRatingSuccessBinding((android.widget.LinearLayout) rootView, ratingValueText);
    }
    // Names the missing id in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
