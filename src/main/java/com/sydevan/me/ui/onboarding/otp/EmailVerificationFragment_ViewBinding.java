/*
 * Looks up the email verification screen's seven views, assigns them to the fragment's fields, and
 * sends back and submit clicks to its onViewClicked. unbind clears those fields and detaches both
 * listeners, and may run only once.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

/**
 * Binds EmailVerificationFragment's views and its two clicks. R here is com.pelrolia.sdk.R, so
 * unqualified ids belong to that library, and the app's own ids are written with the full package.
 */
public class EmailVerificationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeat call throw.
   */
  public EmailVerificationFragment target;

  /**
   * The two clickable views are also held here, so their listeners can be removed after the
   * fragment's fields are nulled.
   */
  public View ivBackView;

  public View btSubmitView;

  /**
   * Every id below, taken from three R classes, must be present in source with a compatible type;
   * otherwise the lookup throws, naming the field.
   */
  public EmailVerificationFragment_ViewBinding(final EmailVerificationFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // These app ids must exist in fragment_email_otp, the layout the fragment inflates.
    target.tvEmailLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_email_label, "field 'tvEmailLabel'", AppCompatTextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.bt_submit, "field 'btSubmit'", AppCompatButton.class);
    btSubmitView = view;
    // Submit uses the same debounced callback as back, so the fragment's switch on view id decides
    // which click happened.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Target is read and cleared first, so a second unbind throws.
   */
  @Override
  public void unbind() {
    EmailVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvEmailLabel = null;
    target.etEmail = null;
    target.tilEmail = null;
    target.btSubmit = null;

    // Detaching each listener drops the reference it captured to the fragment.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btSubmitView.setOnClickListener(null);
    btSubmitView = null;
  }
}
