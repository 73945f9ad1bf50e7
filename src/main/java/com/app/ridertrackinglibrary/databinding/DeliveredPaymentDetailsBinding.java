/*
 * Exposes three views of delivered_payment_details as final fields: the amount text, the payment
 * group text and a cash-on-delivery image. Instances come only from bind, reached directly or
 * through either inflate overload. bind succeeds only when all three views sit under a
 * LinearLayout root, and otherwise throws with the missing view's resource name.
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
 * View binding for delivered_payment_details.xml: one field per view id that the code uses.
 */
public final class DeliveredPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView amountText;

  @NonNull
  public final android.widget.TextView paymentGroupText;

  @NonNull
  public final android.widget.ImageView ivCashOnDelivery;

  private DeliveredPaymentDetailsBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView amountText, @NonNull android.widget.TextView paymentGroupText, @NonNull android.widget.ImageView ivCashOnDelivery) {
    this.rootView = rootView;
    this.amountText = amountText;
    this.paymentGroupText = paymentGroupText;
    this.ivCashOnDelivery = ivCashOnDelivery;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters while attaching is deferred to the addView call,
    // which requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.delivered_payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredPaymentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Search order is amountText, paymentGroupText, ivCashOnDelivery. The first one not found ends
    // the block with id still set to it.
    missingId: {
      id = R.id.amountText;
      android.widget.TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.paymentGroupText;
      android.widget.TextView paymentGroupText = ViewBindings.findChildViewById(rootView, id);
      if (paymentGroupText == null) {
        break missingId;
      }

      id = R.id.ivCashOnDelivery;
      // The image view is required like the texts; a layout without ivCashOnDelivery fails here
      // even though both TextViews were found.
      android.widget.ImageView ivCashOnDelivery = ViewBindings.findChildViewById(rootView, id);
      if (ivCashOnDelivery == null) {
        break missingId;
      }

      // Builds the binding from the cast root; a root that is not a LinearLayout throws
      // ClassCastException.
      return new DeliveredPaymentDetailsBinding((android.widget.LinearLayout) rootView, amountText, paymentGroupText, ivCashOnDelivery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
