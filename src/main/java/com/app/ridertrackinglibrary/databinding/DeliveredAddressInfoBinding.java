/*
 * Holds the two TextViews of delivered_address_info, a tag line and an address line, plus the root
 * LinearLayout. bind finds both under the root and throws, naming the missing id, if either is
 * absent.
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
 * View binding for delivered_address_info.xml: one field per view id that the code uses.
 */
public final class DeliveredAddressInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView addressTagText;

  @NonNull
  public final android.widget.TextView addressLineText;

  private DeliveredAddressInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView addressTagText, @NonNull android.widget.TextView addressLineText) {
    this.rootView = rootView;
    this.addressTagText = addressTagText;
    this.addressLineText = addressLineText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredAddressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredAddressInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent's layout parameters but unattached. Attaching, when asked, happens
    // next and needs a non-null parent.
    View root = inflater.inflate(R.layout.delivered_address_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredAddressInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so the error path reports the view that failed. If
    // addressTagText is absent, addressLineText is never looked up.
    missingId: {
      id = R.id.addressTagText;
      android.widget.TextView addressTagText = ViewBindings.findChildViewById(rootView, id);
      if (addressTagText == null) {
        break missingId;
      }

      id = R.id.addressLineText;
      android.widget.TextView addressLineText = ViewBindings.findChildViewById(rootView, id);
      if (addressLineText == null) {
        break missingId;
      }

      // Both views were found; the root must be a LinearLayout for this cast.
      return new DeliveredAddressInfoBinding((android.widget.LinearLayout) rootView, addressTagText, addressLineText);
    }
    // Resolves the id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
