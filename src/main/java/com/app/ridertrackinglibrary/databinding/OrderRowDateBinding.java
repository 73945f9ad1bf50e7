/*
 * Binds the order_row_date layout: a LinearLayout and two TextViews found below a LinearLayout
 * root. HeaderBinding and NonDeliveryItemBinding use it as a nested section, so a missing id here
 * makes those outer binds fail too.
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
 * View binding for order_row_date.xml: one field per view id that the code uses.
 */
public final class OrderRowDateBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the view under R.id.b must be one.
   */
  @NonNull
  public final android.widget.LinearLayout b;

  @NonNull
  public final android.widget.TextView c;

  @NonNull
  public final android.widget.TextView d;

  private OrderRowDateBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout b, @NonNull android.widget.TextView c, @NonNull android.widget.TextView d) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderRowDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderRowDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true it must be non-null.
    View root = inflater.inflate(R.layout.order_row_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderRowDateBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so with c missing the message names R.id.c even though b was
    // found.
    missingId: {
      id = R.id.b;
      // The lookup's result is assigned to a LinearLayout, so a view of another type under R.id.b
      // throws ClassCastException here, not NullPointerException.
      android.widget.LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.c;
      android.widget.TextView c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.d;
      android.widget.TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and only this cast checks it.
      return new OrderRowDateBinding((android.widget.LinearLayout) rootView, b, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
