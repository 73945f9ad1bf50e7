/*
 * Binds the delivery_item layout to six final fields: two ImageViews, three TextViews and a nested
 * OrderRowActionBinding. bind resolves each id under the root in declaration order and wraps the
 * R.id.e view in its own binding. It builds the instance only if every lookup succeeds; otherwise
 * it throws, naming the first missing id.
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
 * View binding for delivery_item.xml: one field per view id that the code uses.
 */
public final class DeliveryItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView d;

  @NonNull
  public final android.widget.TextView h;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView i;

  /**
   * Nested binding whose root is the view under R.id.e; OrderRowActionBinding.bind does no
   * lookups, so that view only needs to be a LinearLayout.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.OrderRowActionBinding e;

  @NonNull
  public final android.widget.ImageView c;

  private DeliveryItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView d, @NonNull android.widget.TextView h, @NonNull android.widget.TextView g, @NonNull android.widget.TextView i, @NonNull com.app.ridertrackinglibrary.databinding.OrderRowActionBinding e, @NonNull android.widget.ImageView c) {
    this.rootView = rootView;
    this.d = d;
    this.h = h;
    this.g = g;
    this.i = i;
    this.e = e;
    this.c = c;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching afterwards needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.delivery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so the code after the block reports the first gap; for
    // example, with R.id.g absent, d and h are found, the block breaks at g, and the message names
    // R.id.g.
    missingId: {
      id = R.id.d;
      android.widget.ImageView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.h;
      android.widget.TextView h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.g;
      android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.i;
      android.widget.TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.e;
      View eView = ViewBindings.findChildViewById(rootView, id);
      if (eView == null) {
        break missingId;
      }
      // If the R.id.e view is not a LinearLayout, this throws ClassCastException before c is
      // looked up.
      com.app.ridertrackinglibrary.databinding.OrderRowActionBinding e = com.app.ridertrackinglibrary.databinding.OrderRowActionBinding.bind(eView);

      id = R.id.c;
      android.widget.ImageView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast fails.
      return new DeliveryItemBinding((android.widget.LinearLayout) rootView, d, h, g, i, e, c);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
