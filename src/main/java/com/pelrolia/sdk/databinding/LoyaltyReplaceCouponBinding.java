/*
 * Binds the replace-coupon layout by looking up four required text views under a ConstraintLayout
 * root, and fails fast when any of them is absent. inflate always inflates without attaching, adds
 * the root to parent itself when asked, then calls bind. bind casts the given view to the
 * container and searches its children by id in a fixed order. The root view is also exposed as
 * clContainer.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrolia.sdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoyaltyReplaceCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvOops;

  @NonNull
  public final AppCompatTextView tvReplace;

  @NonNull
  public static LoyaltyReplaceCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and not attached, so the root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyReplaceCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout root, not parent. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.loyalty_replace_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private LoyaltyReplaceCouponBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatTextView tvCancel,
      @NonNull AppCompatTextView tvMsg, @NonNull AppCompatTextView tvOops,
      @NonNull AppCompatTextView tvReplace) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.tvCancel = tvCancel;
    this.tvMsg = tvMsg;
    this.tvOops = tvOops;
    this.tvReplace = tvReplace;
  }

  @NonNull
  public static LoyaltyReplaceCouponBinding bind(@NonNull View view) {
    // id holds the last looked-up view id, reported if that view is missing
    int id;
    // Any missing view breaks out of this block. For example, if tv_msg is absent, tv_cancel is
    // found, id becomes R.id.tv_msg, and the exception names that id.
    missingId: {
      // The cast throws ClassCastException if the given view is not a ConstraintLayout.
      ConstraintLayout clContainer = (ConstraintLayout) view;

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvOops;
      AppCompatTextView tvOops = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (tvOops == null) {
        break missingId;
      }

      id = R.id.tv_replace;
      AppCompatTextView tvReplace = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
      if (tvReplace == null) {
        break missingId;
      }

      return new LoyaltyReplaceCouponBinding((ConstraintLayout) view, clContainer, tvCancel, tvMsg,
          tvOops, tvReplace);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
