/*
 * Wraps the views of the bottom_sheet_order_not_delivered layout in typed final fields so callers
 * skip repeated id lookups. Both inflate overloads funnel into bind, the only caller of the
 * private constructor. bind either returns a binding with all five child views set or throws, so
 * no half-filled instance exists.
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
 * View binding for bottom_sheet_order_not_delivered.xml: one field per view id that the code uses.
 */
public final class BottomSheetOrderNotDeliveredBinding implements ViewBinding {
  /**
   * Kept private and handed out only through getRoot; it is the object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView btnCallRider;

  @NonNull
  public final android.widget.ImageView btnDismiss;

  @NonNull
  public final android.widget.TextView btnReport;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.view.View viewSpace;

  private BottomSheetOrderNotDeliveredBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView btnCallRider, @NonNull android.widget.ImageView btnDismiss, @NonNull android.widget.TextView btnReport, @NonNull android.widget.TextView tvTitle, @NonNull android.view.View viewSpace) {
    this.rootView = rootView;
    this.btnCallRider = btnCallRider;
    this.btnDismiss = btnDismiss;
    this.btnReport = btnReport;
    this.tvTitle = tvTitle;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout parameters for it, but false keeps the
    // view detached. Attaching happens next only on request, and then parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_order_not_delivered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetOrderNotDeliveredBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so breaking out of this block leaves it holding the first id
    // not found. For example, if btnCallRider is present and btnDismiss is absent, the error names
    // btnDismiss and the remaining ids go unchecked.
    missingId: {
      id = R.id.btnCallRider;
      android.widget.TextView btnCallRider = ViewBindings.findChildViewById(rootView, id);
      if (btnCallRider == null) {
        break missingId;
      }

      id = R.id.btnDismiss;
      android.widget.ImageView btnDismiss = ViewBindings.findChildViewById(rootView, id);
      if (btnDismiss == null) {
        break missingId;
      }

      id = R.id.btnReport;
      android.widget.TextView btnReport = ViewBindings.findChildViewById(rootView, id);
      if (btnReport == null) {
        break missingId;
      }

      id = R.id.tv_title;
      android.widget.TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewSpace;
      android.view.View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; a root that is not a LinearLayout fails this
      // cast with ClassCastException.
      return new BottomSheetOrderNotDeliveredBinding((android.widget.LinearLayout) rootView, btnCallRider, btnDismiss, btnReport, tvTitle, viewSpace);
    }
    // getResourceName converts the numeric id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
