/*
 * Entry points and view fields for the pop-up window layout, which exposes one text view. The
 * subclass constructor hands the mapped text view up through this class's constructor. Each
 * inflate or bind overload without a component argument forwards to its deprecated twin using
 * DataBindingUtil's default component, then casts ViewDataBinding's result to this type.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_pop_up_window: one field per view id that the code uses.
 */
public abstract class LoyaltyPopUpWindowBinding extends ViewDataBinding {

  public LoyaltyPopUpWindowBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and assigned once here, so the field always refers to the view found when the layout
    // was mapped.
    this.tvItem = tvItem;
  }

  public final androidx.appcompat.widget.AppCompatTextView tvItem;

  public static LoyaltyPopUpWindowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPopUpWindowBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyPopUpWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_pop_up_window, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyPopUpWindowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPopUpWindowBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return (LoyaltyPopUpWindowBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_pop_up_window, null, false, bindingComponent);
  }

  public static LoyaltyPopUpWindowBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyPopUpWindowBinding bind(View view, Object bindingComponent) {
    return (LoyaltyPopUpWindowBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_pop_up_window);
  }
}
