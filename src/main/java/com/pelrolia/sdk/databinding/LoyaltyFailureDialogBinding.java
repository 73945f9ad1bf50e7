/*
 * Typed view holder for loyalty_failure_dialog, exposing five AppCompatTextViews: tvGotIt, tvMsg,
 * tvOops, tvSubTitle and tvTerms. Each static factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.loyalty_failure_dialog and casts the result to this type; the
 * overloads that omit bindingComponent use DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_failure_dialog: one field per view id that the code uses.
 */
public abstract class LoyaltyFailureDialogBinding extends ViewDataBinding {

  /**
   * The subclass passes the views in this parameter order, which matches its id-to-slot table, so
   * reordering either side swaps the text views.
   */
  public LoyaltyFailureDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvGotIt,
      androidx.appcompat.widget.AppCompatTextView tvMsg,
      androidx.appcompat.widget.AppCompatTextView tvOops,
      androidx.appcompat.widget.AppCompatTextView tvSubTitle,
      androidx.appcompat.widget.AppCompatTextView tvTerms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGotIt = tvGotIt;
    this.tvMsg = tvMsg;
    this.tvOops = tvOops;
    this.tvSubTitle = tvSubTitle;
    this.tvTerms = tvTerms;
  }

  /**
   * Final fields, assigned only in the constructor, so the views stay fixed for the binding's
   * life.
   */
  public final androidx.appcompat.widget.AppCompatTextView tvGotIt;

  public final androidx.appcompat.widget.AppCompatTextView tvMsg;

  public final androidx.appcompat.widget.AppCompatTextView tvOops;

  public final androidx.appcompat.widget.AppCompatTextView tvSubTitle;

  public final androidx.appcompat.widget.AppCompatTextView tvTerms;

  /**
   * attachToRoot true adds the dialog view to root; false only uses root's layout params.
   */
  public static LoyaltyFailureDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyFailureDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyFailureDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_failure_dialog, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent.
   */
  public static LoyaltyFailureDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyFailureDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyFailureDialogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_failure_dialog, null, false, bindingComponent);
  }

  /**
   * Wraps a view already inflated from loyalty_failure_dialog.
   */
  public static LoyaltyFailureDialogBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyFailureDialogBinding bind(View view, Object bindingComponent) {
    return (LoyaltyFailureDialogBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_failure_dialog);
  }
}
