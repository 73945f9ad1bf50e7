/*
 * Wraps the inflated activity_rider_sdk_main layout, whose root must be a FrameLayout. No child
 * views are bound, so bind only casts the root. Both inflate overloads inflate the layout
 * detached, attach it to the parent only when asked, and then pass the root to bind.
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
 * View binding for activity_rider_sdk_main.xml: one field per view id that the code uses.
 */
public final class ActivityRiderSdkMainBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  private ActivityRiderSdkMainBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRiderSdkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRiderSdkMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // and that root is what bind casts.
    View root = inflater.inflate(R.layout.activity_rider_sdk_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRiderSdkMainBinding bind(@NonNull View rootView) {
    // A root of any other view type throws ClassCastException.
    return new ActivityRiderSdkMainBinding((android.widget.FrameLayout) rootView);
  }
}
