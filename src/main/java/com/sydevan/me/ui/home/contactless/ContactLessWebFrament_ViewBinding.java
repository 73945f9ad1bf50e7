/*
 * Binds ContactLessWebFrament's views from the inflated layout and wires the back arrow's click to
 * onViewClicked. The constructor fills each field from the source view, and unbind clears those
 * fields and the click listener. Calling unbind a second time throws.
 */
package com.sydevan.me.ui.home.contactless;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrolia.sdk.R;

public class ContactLessWebFrament_ViewBinding implements Unbinder {
  public ContactLessWebFrament target;

  /**
   * Kept so unbind can remove the click listener from the same view it was set on.
   */
  public View ivBackView;

  public ContactLessWebFrament_ViewBinding(final ContactLessWebFrament target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the quoted text names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so one tap triggers one navigateBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.webview = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.wv, "field 'webview'", WebView.class);
    target.clStaticContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_static_container, "field 'clStaticContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ContactLessWebFrament target = this.target;
    // target doubles as the "still bound" flag: once it is null, any further unbind call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.webview = null;
    target.clStaticContainer = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
