/*
 * Gives typed access to four views of bottom_sheet_rider_instructions: the title, the androidx
 * RecyclerView, and the cancel and confirm buttons. Inflation and binding meet in bind, which
 * finds the four views under the root in a fixed order. It constructs the binding only if every
 * one is there; otherwise it throws with the missing id's name.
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
 * View binding for bottom_sheet_rider_instructions.xml: one field per view id that the code uses.
 */
public final class BottomSheetRiderInstructionsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView instructionsRecycler;

  @NonNull
  public final android.widget.TextView cancelButton;

  @NonNull
  public final android.widget.TextView confirmButton;

  private BottomSheetRiderInstructionsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView titleText, @NonNull androidx.recyclerview.widget.RecyclerView instructionsRecycler, @NonNull android.widget.TextView cancelButton, @NonNull android.widget.TextView confirmButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.instructionsRecycler = instructionsRecycler;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRiderInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRiderInstructionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout parameters. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bottom_sheet_rider_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetRiderInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so after a break id identifies the absent view.
    // For example, with titleText present and instructionsRecycler missing, the message names
    // instructionsRecycler.
    missingId: {
      id = R.id.titleText;
      android.widget.TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.instructionsRecycler;
      // The RecyclerView is handed out as found; nothing here sets its adapter or layout manager.
      androidx.recyclerview.widget.RecyclerView instructionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (instructionsRecycler == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      android.widget.TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      android.widget.TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new BottomSheetRiderInstructionsBinding((android.widget.LinearLayout) rootView, titleText, instructionsRecycler, cancelButton, confirmButton);
    }
    // Maps the failing numeric id back to its package:type/name string for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
