/*
 * Binds the rider_arrival_banner layout: a LinearLayout holding an ImageView, three TextViews and
 * an inner LinearLayout. The inflate overloads build the view tree and pass its root to bind. bind
 * finds the five children by id in a fixed order and stops at the first one absent. Otherwise it
 * returns a binding whose public final fields expose those views.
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
 * View binding for rider_arrival_banner.xml: one field per view id that the code uses.
 */
public final class RiderArrivalBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView leftIcon;

  @NonNull
  public final android.widget.TextView leftText;

  @NonNull
  public final android.widget.TextView statusText;

  @NonNull
  public final android.widget.LinearLayout llArrivalTime;

  @NonNull
  public final android.widget.TextView rightText;

  private RiderArrivalBannerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView leftIcon, @NonNull android.widget.TextView leftText, @NonNull android.widget.TextView statusText, @NonNull android.widget.LinearLayout llArrivalTime, @NonNull android.widget.TextView rightText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftText = leftText;
    this.statusText = statusText;
    this.llArrivalTime = llArrivalTime;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderArrivalBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderArrivalBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate gets attachToRoot false so it returns the banner root, not parent. When
    // attachToParent is true, addView attaches it and parent must not be null.
    View root = inflater.inflate(R.layout.rider_arrival_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderArrivalBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block runs the lookups top to bottom. Any null breaks out with id still set to
    // the missing view, so the thrown message names exactly one resource: the first absent in this
    // order.
    missingId: {
      id = R.id.leftIcon;
      android.widget.ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.leftText;
      android.widget.TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.statusText;
      android.widget.TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.llArrivalTime;
      // findChildViewById is generic, so each result takes the type of the variable it is assigned
      // to. If the view at llArrivalTime is not a LinearLayout, this assignment fails with
      // ClassCastException rather than the missing-view error.
      android.widget.LinearLayout llArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (llArrivalTime == null) {
        break missingId;
      }

      id = R.id.rightText;
      android.widget.TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      return new RiderArrivalBannerBinding((android.widget.LinearLayout) rootView, leftIcon, leftText, statusText, llArrivalTime, rightText);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable. For a layout that lacks only rightText, the first four lookups pass and this line
    // reports the rightText id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
