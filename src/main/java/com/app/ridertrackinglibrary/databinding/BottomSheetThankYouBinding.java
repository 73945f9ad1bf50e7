/*
 * Binds the four TextViews of bottom_sheet_thank_you (a title, a message and two buttons) to final
 * fields of one object. Callers get an instance from inflate or bind. bind searches for each id
 * under the root and builds the object only when all are found, so every field is non-null once
 * construction returns.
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
 * View binding for bottom_sheet_thank_you.xml: one field per view id that the code uses.
 */
public final class BottomSheetThankYouBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final android.widget.TextView primaryButton;

  @NonNull
  public final android.widget.TextView secondaryButton;

  private BottomSheetThankYouBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView messageText, @NonNull android.widget.TextView primaryButton, @NonNull android.widget.TextView secondaryButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetThankYouBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it is done by addView below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetThankYouBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each assigns id first. A break carries that id to the error
    // path, so only the first missing view is reported.
    missingId: {
      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.messageText;
      android.widget.TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      android.widget.TextView primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // Last lookup. secondaryButton, like the others, must be a TextView, or assigning the
      // generic lookup's result throws ClassCastException.
      id = R.id.secondaryButton;
      android.widget.TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // Casting the root demands a LinearLayout at the top of the layout.
      return new BottomSheetThankYouBinding((android.widget.LinearLayout) rootView, titleText, messageText, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
