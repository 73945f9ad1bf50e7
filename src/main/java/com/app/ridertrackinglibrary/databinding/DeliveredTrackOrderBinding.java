/*
 * Binds the delivered_track_order layout: two TextViews plus a nested section bound through
 * DeliveredPaymentDetailsBinding. bind looks up orderRefText, deliveryTimeText and paymentDetails
 * under the root, in that order. It passes the paymentDetails view to the nested binding and only
 * then builds the instance, so callers reach the nested views through the paymentDetails field.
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
 * View binding for delivered_track_order.xml: one field per view id that the code uses.
 */
public final class DeliveredTrackOrderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView orderRefText;

  @NonNull
  public final android.widget.TextView deliveryTimeText;

  /**
   * Holds a nested binding rather than a view; its root is the view found under
   * R.id.paymentDetails.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.DeliveredPaymentDetailsBinding paymentDetails;

  private DeliveredTrackOrderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView orderRefText, @NonNull android.widget.TextView deliveryTimeText, @NonNull com.app.ridertrackinglibrary.databinding.DeliveredPaymentDetailsBinding paymentDetails) {
    this.rootView = rootView;
    this.orderRefText = orderRefText;
    this.deliveryTimeText = deliveryTimeText;
    this.paymentDetails = paymentDetails;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredTrackOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredTrackOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the attach below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.delivered_track_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredTrackOrderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id first, so a break leaves id naming the first absent view; for
    // example, with deliveryTimeText missing, the message names R.id.deliveryTimeText and the
    // orderRefText already found is dropped.
    missingId: {
      id = R.id.orderRefText;
      android.widget.TextView orderRefText = ViewBindings.findChildViewById(rootView, id);
      if (orderRefText == null) {
        break missingId;
      }

      id = R.id.deliveryTimeText;
      android.widget.TextView deliveryTimeText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTimeText == null) {
        break missingId;
      }

      id = R.id.paymentDetails;
      View paymentDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsView == null) {
        break missingId;
      }
      // Runs only after paymentDetails was found; any exception thrown by the nested bind is not
      // caught here and leaves this method without building an instance.
      com.app.ridertrackinglibrary.databinding.DeliveredPaymentDetailsBinding paymentDetails = com.app.ridertrackinglibrary.databinding.DeliveredPaymentDetailsBinding.bind(paymentDetailsView);

      // Casting a root that is not a LinearLayout throws ClassCastException, even after all
      // lookups succeed.
      return new DeliveredTrackOrderBinding((android.widget.LinearLayout) rootView, orderRefText, deliveryTimeText, paymentDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
