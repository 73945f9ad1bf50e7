/*
 * Binds rider_estimate_card, which combines two nested bindings (order status and progress steps)
 * with three TextViews. bind resolves the two includes first, delegating each to its own bind, and
 * then the TextViews. Problems inside the nested layouts are therefore reported before a missing
 * TextView of this card. RiderCardsBinding reaches this class through its estimateCard include.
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
 * View binding for rider_estimate_card.xml: one field per view id that the code uses.
 */
public final class RiderEstimateCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Binding of the included status layout, built by RiderOrderStatusBinding.bind from the view
   * whose id is status.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderOrderStatusBinding status;

  /**
   * Binding of the included progress steps layout. It exists only if
   * RiderProgressStepsBinding.bind accepted the progressSteps view.
   */
  @NonNull
  public final com.app.ridertrackinglibrary.databinding.RiderProgressStepsBinding progressSteps;

  @NonNull
  public final android.widget.TextView tvArrivalEstimate;

  @NonNull
  public final android.widget.TextView tvOrderEstimatedTime;

  @NonNull
  public final android.widget.TextView tvOrderEstimatedStatus;

  private RiderEstimateCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.app.ridertrackinglibrary.databinding.RiderOrderStatusBinding status, @NonNull com.app.ridertrackinglibrary.databinding.RiderProgressStepsBinding progressSteps, @NonNull android.widget.TextView tvArrivalEstimate, @NonNull android.widget.TextView tvOrderEstimatedTime, @NonNull android.widget.TextView tvOrderEstimatedStatus) {
    this.rootView = rootView;
    this.status = status;
    this.progressSteps = progressSteps;
    this.tvArrivalEstimate = tvArrivalEstimate;
    this.tvOrderEstimatedTime = tvOrderEstimatedTime;
    this.tvOrderEstimatedStatus = tvOrderEstimatedStatus;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderEstimateCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderEstimateCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The card root comes back from inflate because attachToRoot is false. addView attaches it on
    // request, and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.rider_estimate_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderEstimateCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById searches below rootView and skips the root itself, so the root's own id
      // never satisfies any of these lookups.
      id = R.id.status;
      View statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }
      // Binding happens right after the lookup, so a failure there propagates from
      // RiderOrderStatusBinding.bind before progressSteps is searched.
      com.app.ridertrackinglibrary.databinding.RiderOrderStatusBinding status = com.app.ridertrackinglibrary.databinding.RiderOrderStatusBinding.bind(statusView);

      id = R.id.progressSteps;
      View progressStepsView = ViewBindings.findChildViewById(rootView, id);
      if (progressStepsView == null) {
        break missingId;
      }
      com.app.ridertrackinglibrary.databinding.RiderProgressStepsBinding progressSteps = com.app.ridertrackinglibrary.databinding.RiderProgressStepsBinding.bind(progressStepsView);

      // The three TextViews follow the includes. If tvOrderEstimatedTime is absent, for example,
      // tvArrivalEstimate has already been found and tvOrderEstimatedStatus is never searched.
      id = R.id.tvArrivalEstimate;
      android.widget.TextView tvArrivalEstimate = ViewBindings.findChildViewById(rootView, id);
      if (tvArrivalEstimate == null) {
        break missingId;
      }

      id = R.id.tvOrderEstimatedTime;
      android.widget.TextView tvOrderEstimatedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEstimatedTime == null) {
        break missingId;
      }

      id = R.id.tvOrderEstimatedStatus;
      android.widget.TextView tvOrderEstimatedStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEstimatedStatus == null) {
        break missingId;
      }

      // All five children were found; only now is the root cast to LinearLayout.
      return new RiderEstimateCardBinding((android.widget.LinearLayout) rootView, status, progressSteps, tvArrivalEstimate, tvOrderEstimatedTime, tvOrderEstimatedStatus);
    }
    // id names the first null lookup, converted by getResourceName into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
