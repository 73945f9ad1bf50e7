/*
 * Binds the rider_payment layout to two text views, amount and method, and the image
 * ivCashOnDelivery. bind finds them under the root in that order and builds the object only when
 * all three exist. When one is missing, bind throws a NullPointerException naming that view's
 * resource. Both inflate overloads end in bind, and the root is cast to LinearLayout.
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
 * View binding for rider_payment.xml: one field per view id that the code uses.
 */
public final class RiderPaymentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView amount;

  @NonNull
  public final android.widget.TextView method;

  /**
   * Cast to ImageView at lookup, so a view of another class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final android.widget.ImageView ivCashOnDelivery;

  private RiderPaymentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView amount, @NonNull android.widget.TextView method, @NonNull android.widget.ImageView ivCashOnDelivery) {
    this.rootView = rootView;
    this.amount = amount;
    this.method = method;
    this.ivCashOnDelivery = ivCashOnDelivery;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's LayoutParams; addView below does the attaching, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Any null result breaks out here, leaving id on the view that failed. With amount and method
    // present but ivCashOnDelivery absent, the message ends in id/ivCashOnDelivery.
    missingId: {
      id = R.id.amount;
      android.widget.TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.method;
      android.widget.TextView method = ViewBindings.findChildViewById(rootView, id);
      if (method == null) {
        break missingId;
      }

      id = R.id.ivCashOnDelivery;
      android.widget.ImageView ivCashOnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivCashOnDelivery == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RiderPaymentBinding((android.widget.LinearLayout) rootView, amount, method, ivCashOnDelivery);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
