/*
 * Typed view holder for the loyalty_banner_pager layout, exposing its ViewPager as vpBanner. Every
 * static factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.loyalty_banner_pager and casts the result to this type; the overloads without a
 * bindingComponent supply DataBindingUtil.getDefaultComponent().
 */
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrolia.sdk.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for loyalty_banner_pager: one field per view id that the code uses.
 */
public abstract class LoyaltyBannerPagerBinding extends ViewDataBinding {

  /**
   * The subclass passes the pager it found in the inflated tree; the field is final, so it is set
   * only here.
   */
  public LoyaltyBannerPagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.viewpager.widget.ViewPager vpBanner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vpBanner = vpBanner;
  }

  public final androidx.viewpager.widget.ViewPager vpBanner;

  /**
   * root supplies layout params for the new view, and attachToRoot decides whether it is also
   * added to root.
   */
  public static LoyaltyBannerPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyBannerPagerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    return (LoyaltyBannerPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_banner_pager, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given, so the view is inflated detached.
   */
  public static LoyaltyBannerPagerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyBannerPagerBinding inflate(LayoutInflater inflater, Object bindingComponent) {
    return (LoyaltyBannerPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.loyalty_banner_pager, null, false, bindingComponent);
  }

  public static LoyaltyBannerPagerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoyaltyBannerPagerBinding bind(View view, Object bindingComponent) {
    return (LoyaltyBannerPagerBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.loyalty_banner_pager);
  }
}
