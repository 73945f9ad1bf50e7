/*
 * Declares typed references to the reward-point layout's container, point text and vertical line,
 * plus static ways to bind or inflate R.layout.loyalty_reward_point_view. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() and reach ViewDataBinding.bind or
 * inflateInternal. The result is cast to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyRewardPointViewBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout clPointView;

  @NonNull
  public final AppCompatTextView tvPoint;

  /**
   * A plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View viewVerticalLine;

  @NonNull
  public static LoyaltyRewardPointViewBinding bind(@NonNull View view) {
    // Delegates with DataBindingUtil.getDefaultComponent() as the component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    // Same as the four-argument inflate, with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoyaltyRewardPointViewBinding bind(@NonNull View view, @NonNull Object component) {
    // Assumes view is the root of loyalty_reward_point_view; the binding found for that layout id
    // is cast to this type.
    return (LoyaltyRewardPointViewBinding)bind(component, view, R.layout.loyalty_reward_point_view);
  }

  @Deprecated
  @NonNull
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout is inflated under root and attached to it only when attachToRoot is true.
    return (LoyaltyRewardPointViewBinding)inflateInternal(inflater, R.layout.loyalty_reward_point_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoyaltyRewardPointViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent and left unattached.
    return (LoyaltyRewardPointViewBinding)inflateInternal(inflater, R.layout.loyalty_reward_point_view, null, false, component);
  }

  /**
   * Stores the three views as passed; the superclass takes only the component, root and local
   * field count.
   */
  public LoyaltyRewardPointViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout clPointView, AppCompatTextView tvPoint,
      View viewVerticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clPointView = clPointView;
    this.tvPoint = tvPoint;
    this.viewVerticalLine = viewVerticalLine;
  }
}
