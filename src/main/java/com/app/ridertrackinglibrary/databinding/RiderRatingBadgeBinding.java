/*
 * Binds the rider_rating_badge layout to its single text view, ratingValue. bind finds it under
 * the root, casts the root to LinearLayout and builds the object. If ratingValue is absent, it
 * throws with that view's resource name. Both inflate overloads end in bind.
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
 * View binding for rider_rating_badge.xml: one field per view id that the code uses.
 */
public final class RiderRatingBadgeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The only child reference, set once by bind and never null afterwards.
   */
  @NonNull
  public final android.widget.TextView ratingValue;

  private RiderRatingBadgeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView ratingValue) {
    this.rootView = rootView;
    this.ratingValue = ratingValue;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderRatingBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderRatingBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only gives the root LayoutParams; addView below attaches it.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.rider_rating_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderRatingBadgeBinding bind(@NonNull View rootView) {
    int id;
    // If ratingValue is not found, the code breaks out of this block and the exception below names
    // R.id.ratingValue, the only id checked.
    missingId: {
      id = R.id.ratingValue;
      android.widget.TextView ratingValue = ViewBindings.findChildViewById(rootView, id);
      if (ratingValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RiderRatingBadgeBinding((android.widget.LinearLayout) rootView, ratingValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
