/*
 * Binds the call-rider bottom sheet layout. bind finds four required TextViews under a
 * LinearLayout root and builds the binding only when all four are found. Every inflate path
 * inflates the layout detached, optionally attaches it, and then goes through bind, so a layout
 * missing one of these views fails as soon as it is bound.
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
 * View binding for bottom_sheet_call_delivery_rider.xml: one field per view id that the code uses.
 */
public final class BottomSheetCallDeliveryRiderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnNo;

  @NonNull
  public final android.widget.TextView btnYes;

  @NonNull
  public final android.widget.TextView tvRiderName;

  @NonNull
  public final android.widget.TextView tvDescription;

  private BottomSheetCallDeliveryRiderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnNo, @NonNull android.widget.TextView btnYes, @NonNull android.widget.TextView tvRiderName, @NonNull android.widget.TextView tvDescription) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnYes = btnYes;
    this.tvRiderName = tvRiderName;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_call_delivery_rider, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetCallDeliveryRiderBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // This labelled block lets any failed lookup break out to the error path below, skipping the
    // constructor.
    missingId: {
      id = R.id.btnNo;
      android.widget.TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btnYes;
      android.widget.TextView btnYes = ViewBindings.findChildViewById(rootView, id);
      if (btnYes == null) {
        break missingId;
      }

      id = R.id.tvRiderName;
      android.widget.TextView tvRiderName = ViewBindings.findChildViewById(rootView, id);
      if (tvRiderName == null) {
        break missingId;
      }

      // The tvDescription field maps to the snake_case id tv_description.
      id = R.id.tv_description;
      android.widget.TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws if the layout's root is not a
      // LinearLayout.
      return new BottomSheetCallDeliveryRiderBinding((android.widget.LinearLayout) rootView, btnNo, btnYes, tvRiderName, tvDescription);
    }
    // Turns the numeric id into its resource name, so the exception names the missing view instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
