/*
 * Wraps the root of the delivered_tile layout and nothing else, since no child ids are bound.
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
 * View binding for delivered_tile.xml: one field per view id that the code uses.
 */
public final class DeliveredTileBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  private DeliveredTileBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredTileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; adding happens in the next step, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.delivered_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredTileBinding bind(@NonNull View rootView) {
    // No lookups are made, so bind can fail only with a ClassCastException when the root is not a
    // LinearLayout; OrderDeliveredBinding calls this for four different views, and each gets its
    // own instance.
    return new DeliveredTileBinding((android.widget.LinearLayout) rootView);
  }
}
