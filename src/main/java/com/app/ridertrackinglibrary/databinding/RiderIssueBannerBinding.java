/*
 * Binds rider_issue_banner, whose root is a FrameLayout rather than the LinearLayout used by the
 * sibling cards in RiderCardsBinding. For that reason getRoot and the cast in bind use
 * FrameLayout. bind looks up five children in a fixed order, three as plain views plus one
 * ImageView and one TextView, and throws for the first absent. RiderCardsBinding binds this layout
 * before any of its other cards.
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
 * View binding for rider_issue_banner.xml: one field per view id that the code uses.
 */
public final class RiderIssueBannerBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.view.View b;

  @NonNull
  public final android.view.View d;

  @NonNull
  public final android.view.View f;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView e;

  private RiderIssueBannerBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.view.View b, @NonNull android.view.View d, @NonNull android.view.View f, @NonNull android.widget.ImageView ivIcon, @NonNull android.widget.TextView e) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
    this.f = f;
    this.ivIcon = ivIcon;
    this.e = e;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderIssueBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RiderIssueBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the banner root because attachToRoot is false. addView then attaches it on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rider_issue_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderIssueBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order is b, d, f, ivIcon, e. With ivIcon absent, the three before it pass and e is
      // never searched.
      id = R.id.b;
      android.view.View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.d;
      android.view.View d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.f;
      android.view.View f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      // ivIcon and e are typed lookups, so a view of another class at these ids fails with
      // ClassCastException at the assignment, not with the missing-view message.
      android.widget.ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.e;
      android.widget.TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      // The cast targets FrameLayout, so a LinearLayout root would fail here even when all five
      // children exist.
      return new RiderIssueBannerBinding((android.widget.FrameLayout) rootView, b, d, f, ivIcon, e);
    }
    // Converts the id saved before the failing lookup into its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
