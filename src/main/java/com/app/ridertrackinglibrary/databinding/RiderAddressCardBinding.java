/*
 * Binds the rider_address_card layout. inflate creates the view tree, optionally attaches it, and
 * passes its root to bind. bind resolves the two TextViews and builds a binding whose fields are
 * final. bind can also be called directly on a view inflated elsewhere, as RiderCardsBinding does
 * for its address card. A missing view ends in a NullPointerException that names its resource.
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
 * View binding for rider_address_card.xml: one field per view id that the code uses.
 */
public final class RiderAddressCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView addressLine;

  @NonNull
  public final android.widget.TextView addressSubLine;

  private RiderAddressCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView addressLine, @NonNull android.widget.TextView addressSubLine) {
    this.rootView = rootView;
    this.addressLine = addressLine;
    this.addressSubLine = addressSubLine;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderAddressCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderAddressCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root rather than parent; parent
    // only lends its layout params. Attaching is done by addView afterwards, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rider_address_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderAddressCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // failed. For example, with addressLine found and addressSubLine absent, the exception names
    // addressSubLine.
    missingId: {
      id = R.id.addressLine;
      android.widget.TextView addressLine = ViewBindings.findChildViewById(rootView, id);
      if (addressLine == null) {
        break missingId;
      }

      id = R.id.addressSubLine;
      android.widget.TextView addressSubLine = ViewBindings.findChildViewById(rootView, id);
      if (addressSubLine == null) {
        break missingId;
      }

      return new RiderAddressCardBinding((android.widget.LinearLayout) rootView, addressLine, addressSubLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
