/*
 * Binds the rider_order_status layout to its two text views, orderStatus and orderStatusMessage.
 * bind looks them up in that order under the root and creates the object only if both are found.
 * Otherwise it throws with the missing view's resource name. Both inflate overloads end in bind,
 * and bind casts the root to LinearLayout.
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
 * View binding for rider_order_status.xml: one field per view id that the code uses.
 */
public final class RiderOrderStatusBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView orderStatus;

  @NonNull
  public final android.widget.TextView orderStatusMessage;

  /**
   * Private, so an instance exists only after bind has found both views.
   */
  private RiderOrderStatusBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView orderStatus, @NonNull android.widget.TextView orderStatusMessage) {
    this.rootView = rootView;
    this.orderStatus = orderStatus;
    this.orderStatusMessage = orderStatusMessage;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderOrderStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only gives the root its LayoutParams; addView attaches it below. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.rider_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderOrderStatusBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup exits this block with id still holding that view's id. Example: if
    // orderStatus is missing, orderStatusMessage is never looked up and the message names
    // orderStatus.
    missingId: {
      id = R.id.orderStatus;
      android.widget.TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.orderStatusMessage;
      android.widget.TextView orderStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (orderStatusMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new RiderOrderStatusBinding((android.widget.LinearLayout) rootView, orderStatus, orderStatusMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
