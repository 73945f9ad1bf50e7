/*
 * Gathers the five views of delivered_status: a Lottie animation view, two status TextViews, a
 * bolt image and a home button typed as a plain View. The object is built only through bind, which
 * finds all five ids under a LinearLayout root in a fixed order. If any is absent, bind throws
 * with the first missing id's name, so callers can use every field without null checks.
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
 * View binding for delivered_status.xml: one field per view id that the code uses.
 */
public final class DeliveredStatusBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library; nothing in this class starts or stops it.
   */
  @NonNull
  public final com.airbnb.lottie.LottieAnimationView deliveryAnimation;

  @NonNull
  public final android.widget.TextView tvOrderDeliveredSub;

  @NonNull
  public final android.widget.ImageView ivBolt;

  @NonNull
  public final android.widget.TextView tvOrderDeliveryStatus;

  /**
   * Declared as View, so any view class with this id qualifies; widget-specific calls need a cast.
   */
  @NonNull
  public final android.view.View homeButton;

  private DeliveredStatusBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.airbnb.lottie.LottieAnimationView deliveryAnimation, @NonNull android.widget.TextView tvOrderDeliveredSub, @NonNull android.widget.ImageView ivBolt, @NonNull android.widget.TextView tvOrderDeliveryStatus, @NonNull android.view.View homeButton) {
    this.rootView = rootView;
    this.deliveryAnimation = deliveryAnimation;
    this.tvOrderDeliveredSub = tvOrderDeliveredSub;
    this.ivBolt = ivBolt;
    this.tvOrderDeliveryStatus = tvOrderDeliveryStatus;
    this.homeButton = homeButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveredStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeliveredStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters, and attaching waits for addView below. That call
    // fails on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.delivered_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveredStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before the search. A missing deliveryAnimation ends the block at once,
    // so the later four ids are not checked and the message names deliveryAnimation.
    missingId: {
      id = R.id.deliveryAnimation;
      // The generic lookup takes its type from this variable; a view of another class under this
      // id throws ClassCastException on assignment.
      com.airbnb.lottie.LottieAnimationView deliveryAnimation = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAnimation == null) {
        break missingId;
      }

      id = R.id.tvOrderDeliveredSub;
      android.widget.TextView tvOrderDeliveredSub = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDeliveredSub == null) {
        break missingId;
      }

      id = R.id.ivBolt;
      android.widget.ImageView ivBolt = ViewBindings.findChildViewById(rootView, id);
      if (ivBolt == null) {
        break missingId;
      }

      id = R.id.tvOrderDeliveryStatus;
      android.widget.TextView tvOrderDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.homeButton;
      android.view.View homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new DeliveredStatusBinding((android.widget.LinearLayout) rootView, deliveryAnimation, tvOrderDeliveredSub, ivBolt, tvOrderDeliveryStatus, homeButton);
    }
    // Turns the failing id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
