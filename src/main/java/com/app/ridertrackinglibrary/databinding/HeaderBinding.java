/*
 * Binds the header layout: two TextViews plus two nested bindings, an OrderRowDateBinding and an
 * OrderRowActionBinding, each rooted at a view found under the header's root. bind checks g, f, c
 * and d in that order. It builds each nested binding as soon as its view is found, so an error
 * inside the date row surfaces before d is checked.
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
 * View binding for header.xml: one field per view id that the code uses.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView g;

  @NonNull
  public final android.widget.TextView f;

  /**
   * Its own bind looks up three more ids below the view under R.id.c, so a header binds only when
   * that row is complete too.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.OrderRowDateBinding c;

  @NonNull
  public final com.app.ridertrackinglibrary.databinding.OrderRowActionBinding d;

  private HeaderBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView g, @NonNull android.widget.TextView f, @NonNull com.app.ridertrackinglibrary.databinding.OrderRowDateBinding c, @NonNull com.app.ridertrackinglibrary.databinding.OrderRowActionBinding d) {
    this.rootView = rootView;
    this.g = g;
    this.f = f;
    this.c = c;
    this.d = d;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the message after the block names the first missing
    // view; for example, a missing f gives R.id.f even if c and d would also be missing.
    missingId: {
      id = R.id.g;
      android.widget.TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.f;
      android.widget.TextView f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.c;
      View cView = ViewBindings.findChildViewById(rootView, id);
      if (cView == null) {
        break missingId;
      }
      // A failed lookup inside OrderRowDateBinding.bind throws its own NullPointerException naming
      // a row id, and it is not caught here.
      com.app.ridertrackinglibrary.databinding.OrderRowDateBinding c = com.app.ridertrackinglibrary.databinding.OrderRowDateBinding.bind(cView);

      id = R.id.d;
      View dView = ViewBindings.findChildViewById(rootView, id);
      if (dView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.OrderRowActionBinding d = com.app.ridertrackinglibrary.databinding.OrderRowActionBinding.bind(dView);

      // Needs a LinearLayout root; otherwise the cast throws ClassCastException.
      return new HeaderBinding((android.widget.LinearLayout) rootView, g, f, c, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
