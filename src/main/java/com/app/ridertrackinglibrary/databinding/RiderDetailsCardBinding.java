/*
 * Binds rider_details_card. Two TextViews are found directly under the root LinearLayout, and the
 * payment include is found as a view and handed to RiderPaymentBinding.bind. inflate builds and
 * optionally attaches the tree before calling the same bind. RiderCardsBinding calls bind directly
 * on its detailsCard view.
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
 * View binding for rider_details_card.xml: one field per view id that the code uses.
 */
public final class RiderDetailsCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView storeCountryOrderRef;

  @NonNull
  public final android.widget.TextView dateTime;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderPaymentBinding payment;

  private RiderDetailsCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView storeCountryOrderRef, @NonNull android.widget.TextView dateTime, @NonNull com.app.ridertrackinglibrary.databinding.RiderPaymentBinding payment) {
    this.rootView = rootView;
    this.storeCountryOrderRef = storeCountryOrderRef;
    this.dateTime = dateTime;
    this.payment = payment;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderDetailsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderDetailsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the card root for bind. Attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_details_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderDetailsCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run storeCountryOrderRef, dateTime, payment. The first absent one is the only id
      // reported; for example, a missing dateTime leaves payment unsearched.
      id = R.id.storeCountryOrderRef;
      android.widget.TextView storeCountryOrderRef = ViewBindings.findChildViewById(rootView, id);
      if (storeCountryOrderRef == null) {
        break missingId;
      }

      id = R.id.dateTime;
      android.widget.TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.payment;
      // payment is located as a plain View and bound by its own class. Its children are checked
      // only after both TextViews were found, and any exception from that bind skips the message
      // built below.
      View paymentView = ViewBindings.findChildViewById(rootView, id);
      if (paymentView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderPaymentBinding payment = com.app.ridertrackinglibrary.databinding.RiderPaymentBinding.bind(paymentView);

      return new RiderDetailsCardBinding((android.widget.LinearLayout) rootView, storeCountryOrderRef, dateTime, payment);
    }
    // Reports the id saved before the failing lookup, turned into its resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
