/*
 * Binds the rider_message_banner layout to its two text views. bind finds topMessageView and then
 * bottomMessageView under the root and builds the object only when both exist. Both inflate
 * overloads end in bind, and the root must be a LinearLayout because bind casts it.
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
 * View binding for rider_message_banner.xml: one field per view id that the code uses.
 */
public final class RiderMessageBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView topMessageView;

  @NonNull
  public final android.widget.TextView bottomMessageView;

  /**
   * Private, so every instance comes from bind with both views present.
   */
  private RiderMessageBannerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView topMessageView, @NonNull android.widget.TextView bottomMessageView) {
    this.rootView = rootView;
    this.topMessageView = topMessageView;
    this.bottomMessageView = bottomMessageView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderMessageBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; a non-null parent only supplies LayoutParams for the
    // root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.rider_message_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMessageBannerBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id still set to that view's id. If topMessageView is found
    // but bottomMessageView is not, the message names bottomMessageView.
    missingId: {
      id = R.id.topMessageView;
      // The result is cast to TextView, so a different view class under this id throws
      // ClassCastException.
      android.widget.TextView topMessageView = ViewBindings.findChildViewById(rootView, id);
      if (topMessageView == null) {
        break missingId;
      }

      id = R.id.bottomMessageView;
      android.widget.TextView bottomMessageView = ViewBindings.findChildViewById(rootView, id);
      if (bottomMessageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RiderMessageBannerBinding((android.widget.LinearLayout) rootView, topMessageView, bottomMessageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
