/*
 * Binds FAQCategoriesFragment's toolbar, back arrow, tab row and pager from the inflated layout,
 * and routes back-arrow clicks to onViewClicked with the clicked view. unbind nulls all four
 * fields and removes the listener. After the first unbind, target is null and a second call
 * throws.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.clevertap.android.pushsdk.R;
import com.google.android.material.tabs.TabLayout;

public class FAQCategoriesFragment_ViewBinding implements Unbinder {
  public FAQCategoriesFragment target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  public View ivBackView;

  public FAQCategoriesFragment_ViewBinding(final FAQCategoriesFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // The clicked view is passed through because the fragment's handler switches on its id; the
    // debouncing listener drops a repeated click until the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Any id missing from the layout makes findRequiredViewAsType throw, naming the field in the
    // message.
    target.tb = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tb, "field 'tb'", TabLayout.class);
    target.vpFaq = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.vp_faq, "field 'vpFaq'", ViewPager2.class);
  }

  @Override
  public void unbind() {
    FAQCategoriesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.ivBack = null;
    target.tb = null;
    target.vpFaq = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
