/*
 * Binds rider_instructions_card, a LinearLayout with a single required instructionsButton held as
 * a plain View. inflate and bind follow the same path as the other bindings here.
 * RiderBannerBinding calls bind on its instructionsCard include, so a missing button surfaces as
 * an error from the banner's bind.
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
 * View binding for rider_instructions_card.xml: one field per view id that the code uses.
 */
public final class RiderInstructionsCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View instructionsButton;

  private RiderInstructionsCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View instructionsButton) {
    this.rootView = rootView;
    this.instructionsButton = instructionsButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderInstructionsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderInstructionsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the card root for binding. addView attaches it only when
    // attachToParent is true, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.rider_instructions_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderInstructionsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, the exception below can name no id but instructionsButton.
      id = R.id.instructionsButton;
      android.view.View instructionsButton = ViewBindings.findChildViewById(rootView, id);
      if (instructionsButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class throws ClassCastException here instead of
      // the missing-view error.
      return new RiderInstructionsCardBinding((android.widget.LinearLayout) rootView, instructionsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
