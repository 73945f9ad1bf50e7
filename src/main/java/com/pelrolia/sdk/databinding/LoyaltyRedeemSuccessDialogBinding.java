/*
 * Declares typed view references for the redeem-success dialog layout and the static entry points
 * that inflate or bind it. Each bind and inflate overload ends in ViewDataBinding.bind or
 * inflateInternal with R.layout.loyalty_redeem_success_dialog, and the returned object is cast to
 * this type. A concrete subclass fills the final fields through the constructor. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds no bindable state of its own; every field is final and set once from the constructor
 * arguments.
 */
public abstract class LoyaltyRedeemSuccessDialogBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout clAlertView;

  @NonNull
  public final ConstraintLayout clCouponCodeText;

  @NonNull
  public final ConstraintLayout clHeading;

  @NonNull
  public final ConstraintLayout clImageContainer;

  @NonNull
  public final ConstraintLayout clTimerView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivConfetti;

  /**
   * Typed as AppCompatTextView, so code that casts it to an image view class fails at run time.
   */
  @NonNull
  public final AppCompatTextView ivCopy;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView tvCouponCode;

  @NonNull
  public final AppCompatTextView tvGotIt;

  @NonNull
  public final AppCompatTextView tvOops;

  @NonNull
  public final AppCompatTextView tvSuccessMsg;

  @NonNull
  public final AppCompatTextView tvTimerLabel;

  @NonNull
  public final AppCompatTextView tvTimerValue;

  @NonNull
  public final AppCompatTextView tvWoohoo;

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind, supplying DataBindingUtil.getDefaultComponent() as the component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attached) {
    // Same as the four-argument inflate, with DataBindingUtil.getDefaultComponent() as the component.
    return inflate(inflater, parent, attached, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding bind(@NonNull View view,
      @NonNull Object component) {
    // Binds an already inflated view against the layout id; the cast to this type assumes view is
    // the root of that layout.
    return (LoyaltyRedeemSuccessDialogBinding)bind(component, view, R.layout.loyalty_redeem_success_dialog);
  }

  @Deprecated
  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the view is added to root only
    // when attachToRoot is true.
    return (LoyaltyRedeemSuccessDialogBinding)inflateInternal(inflater, R.layout.loyalty_redeem_success_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortest form: no parent, not attached, default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LoyaltyRedeemSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the inflated view is left unattached and gets no layout
    // parameters from a parent.
    return (LoyaltyRedeemSuccessDialogBinding)inflateInternal(inflater, R.layout.loyalty_redeem_success_dialog, null, false, component);
  }

  /**
   * The superclass receives only the component, root and local field count. _localFieldCount is
   * the number of observable fields the binding watches, and both subclasses in this package pass
   * 0. The remaining arguments are stored in the same order as the parameters.
   */
  public LoyaltyRedeemSuccessDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clAlertView, ConstraintLayout clCouponCodeText,
      ConstraintLayout clHeading, ConstraintLayout clImageContainer, ConstraintLayout clTimerView,
      AppCompatImageView ivClose, AppCompatImageView ivConfetti, AppCompatTextView ivCopy,
      LottieAnimationView lottieView, AppCompatTextView tvCouponCode, AppCompatTextView tvGotIt,
      AppCompatTextView tvOops, AppCompatTextView tvSuccessMsg, AppCompatTextView tvTimerLabel,
      AppCompatTextView tvTimerValue, AppCompatTextView tvWoohoo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAlertView = clAlertView;
    this.clCouponCodeText = clCouponCodeText;
    this.clHeading = clHeading;
    this.clImageContainer = clImageContainer;
    this.clTimerView = clTimerView;
    this.ivClose = ivClose;
    this.ivConfetti = ivConfetti;
    this.ivCopy = ivCopy;
    this.lottieView = lottieView;
    this.tvCouponCode = tvCouponCode;
    this.tvGotIt = tvGotIt;
    this.tvOops = tvOops;
    this.tvSuccessMsg = tvSuccessMsg;
    this.tvTimerLabel = tvTimerLabel;
    this.tvTimerValue = tvTimerValue;
    this.tvWoohoo = tvWoohoo;
  }
}
