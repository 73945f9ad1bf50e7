/*
 * Binds the rider_store_card layout to an image, two text views and the callStoreButton view. bind
 * looks up icon, storeName, storeAddress and callStoreButton in that order under the root. It
 * creates the object only when all four exist and otherwise throws with the first missing view's
 * resource name. Both inflate overloads end in bind, and the root is cast to LinearLayout.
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
 * View binding for rider_store_card.xml: one field per view id that the code uses.
 */
public final class RiderStoreCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView icon;

  @NonNull
  public final android.widget.TextView storeName;

  @NonNull
  public final android.widget.TextView storeAddress;

  /**
   * Typed as plain View, so any widget with this id binds without a class check, unlike icon,
   * storeName and storeAddress.
   */
  @NonNull
  public final android.view.View callStoreButton;

  private RiderStoreCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView icon, @NonNull android.widget.TextView storeName, @NonNull android.widget.TextView storeAddress, @NonNull android.view.View callStoreButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.storeName = storeName;
    this.storeAddress = storeAddress;
    this.callStoreButton = callStoreButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderStoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderStoreCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's LayoutParams; addView below attaches it, so a null
    // parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.rider_store_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderStoreCardBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out here with id on that view. Example: if icon and storeName
    // are found but storeAddress is not, callStoreButton is never looked up and the message names
    // storeAddress.
    missingId: {
      id = R.id.icon;
      // Cast to ImageView at lookup, so a view of another class under this id throws
      // ClassCastException.
      android.widget.ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.storeName;
      android.widget.TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.storeAddress;
      android.widget.TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.callStoreButton;
      android.view.View callStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (callStoreButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RiderStoreCardBinding((android.widget.LinearLayout) rootView, icon, storeName, storeAddress, callStoreButton);
    }
    // Turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
