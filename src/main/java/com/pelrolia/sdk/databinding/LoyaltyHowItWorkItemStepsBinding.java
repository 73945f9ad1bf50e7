/*
 * Exposes the single step text view of loyalty_how_it_work_item_steps as a final field, set once
 * by the constructor. The static inflate and bind overloads are how instances are obtained. The
 * short ones add DataBindingUtil's default component and call the deprecated overloads, which pass
 * the layout id to ViewDataBinding and cast the result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_how_it_work_item_steps: one field per view id that the code uses.
 */
public abstract class LoyaltyHowItWorkItemStepsBinding extends ViewDataBinding {

  public LoyaltyHowItWorkItemStepsBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvStep) {
    // _localFieldCount sizes the parent's observed-field table; the implementing class passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvStep = tvStep;
  }

  public final androidx.appcompat.widget.AppCompatTextView tvStep;

  public static LoyaltyHowItWorkItemStepsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkItemStepsBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // attachToRoot true adds the new view to root; false only borrows root to build the top view's
    // layout parameters.
    return (LoyaltyHowItWorkItemStepsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_how_it_work_item_steps, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyHowItWorkItemStepsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkItemStepsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // A null parent returns a detached view whose layout attributes are not applied until it is
    // added to a container.
    return (LoyaltyHowItWorkItemStepsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_how_it_work_item_steps, null, false, bindingComponent);
  }

  public static LoyaltyHowItWorkItemStepsBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyHowItWorkItemStepsBinding bind(View view, Object bindingComponent) {
    return (LoyaltyHowItWorkItemStepsBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_how_it_work_item_steps);
  }
}
