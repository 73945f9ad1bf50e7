/*
 * Holds typed references to the four id-tagged views of the delivered_store_info layout, whose
 * root must be a LinearLayout. Both inflate overloads end in bind. bind looks up each id below the
 * root in a fixed order and builds the instance only when all four are found. The fields are
 * final, so a binding keeps pointing at the views it was built from.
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
 * View binding for delivered_store_info.xml: one field per view id that the code uses.
 */
public final class DeliveredStoreInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as LinearLayout because bind casts the root to
   * it.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView storeIcon;

  @NonNull
  public final android.widget.TextView storeNameText;

  @NonNull
  public final android.widget.TextView storeAddressText;

  /**
   * Typed as plain View, so a view of any class under callButton satisfies bind.
   */
  @NonNull
  public final android.view.View callButton;

  private DeliveredStoreInfoBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView storeIcon, @NonNull android.widget.TextView storeNameText, @NonNull android.widget.TextView storeAddressText, @NonNull android.view.View callButton) {
    this.rootView = rootView;
    this.storeIcon = storeIcon;
    this.storeNameText = storeNameText;
    this.storeAddressText = storeAddressText;
    this.callButton = callButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredStoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredStoreInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; attaching is done separately below, so one path serves both cases.
    View root = inflater.inflate(R.layout.delivered_store_info, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredStoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the first missing view;
    // for example, if storeNameText is absent, storeIcon has been found, id holds
    // R.id.storeNameText, and the message names that resource.
    missingId: {
      id = R.id.storeIcon;
      android.widget.ImageView storeIcon = ViewBindings.findChildViewById(rootView, id);
      if (storeIcon == null) {
        break missingId;
      }

      id = R.id.storeNameText;
      android.widget.TextView storeNameText = ViewBindings.findChildViewById(rootView, id);
      if (storeNameText == null) {
        break missingId;
      }

      id = R.id.storeAddressText;
      android.widget.TextView storeAddressText = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressText == null) {
        break missingId;
      }

      id = R.id.callButton;
      android.view.View callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, even when every id
      // is present.
      return new DeliveredStoreInfoBinding((android.widget.LinearLayout) rootView, storeIcon, storeNameText, storeAddressText, callButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
