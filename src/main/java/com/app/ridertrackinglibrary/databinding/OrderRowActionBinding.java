/*
 * Wraps the root of the order_row_action layout with no child ids bound; DeliveryItemBinding and
 * HeaderBinding use it for a nested row.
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
 * View binding for order_row_action.xml: one field per view id that the code uses.
 */
public final class OrderRowActionBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  private OrderRowActionBinding(@NonNull android.widget.LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderRowActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderRowActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching happens next and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_row_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderRowActionBinding bind(@NonNull View rootView) {
    // The cast is the only check, so any LinearLayout passes and anything else throws
    // ClassCastException.
    return new OrderRowActionBinding((android.widget.LinearLayout) rootView);
  }
}
