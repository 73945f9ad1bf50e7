/*
 * Binds the rider_tertiary_card layout to its single child reference, button. bind finds that view
 * under the root and casts the root to LinearLayout. If the view is absent, it throws naming that
 * id. Both inflate overloads end in bind.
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
 * View binding for rider_tertiary_card.xml: one field per view id that the code uses.
 */
public final class RiderTertiaryCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as plain View, so whatever widget carries this id is accepted without a class check.
   */
  @NonNull
  public final android.view.View button;

  private RiderTertiaryCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderTertiaryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderTertiaryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams to the root; addView below attaches it, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_tertiary_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderTertiaryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A missing button breaks out of this block, and the exception below names R.id.button.
      id = R.id.button;
      android.view.View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RiderTertiaryCardBinding((android.widget.LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
