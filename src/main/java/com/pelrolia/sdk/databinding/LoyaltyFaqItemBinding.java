/*
 * Exposes the views of the loyalty_faq_item layout as a data binding, here a single text view, and
 * creates or attaches that binding through static factories. Each inflate and bind overload
 * without a component argument fetches the default binding component and forwards to its
 * deprecated twin, which hands the layout id to ViewDataBinding to do the work.
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LoyaltyFaqItemBinding extends ViewDataBinding {

  /**
   * Receives the view already located by the concrete subclass; _localFieldCount is the number of
   * observed fields that subclass tracks.
   */
  public LoyaltyFaqItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDetail = tvDetail;
  }

  public final AppCompatTextView tvDetail;

  public static LoyaltyFaqItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyFaqItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // With attachToRoot false, the parent root only supplies layout parameters and the returned
    // binding's root is left detached.
    return (LoyaltyFaqItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_faq_item, root, attachToRoot, bindingComponent);
  }

  public static LoyaltyFaqItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyFaqItemBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyFaqItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_faq_item, null, false, bindingComponent);
  }

  public static LoyaltyFaqItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyFaqItemBinding bind(View view, Object bindingComponent) {
    // Wraps a view already inflated from loyalty_faq_item; the layout id tells ViewDataBinding
    // which concrete binding class to build.
    return (LoyaltyFaqItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_faq_item);
  }
}
