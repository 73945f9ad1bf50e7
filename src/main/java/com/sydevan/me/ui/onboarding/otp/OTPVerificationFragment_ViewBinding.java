/*
 * Binds the OTP entry screen: four edit fields, a timer, detail texts and a details block with
 * four values. Four clickable views (verify, resend, the email option and back) all call the
 * fragment's onViewClicked. The constructor looks everything up at once, and unbind, which may run
 * only once, nulls the fragment's fields and removes all four listeners.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class OTPVerificationFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a repeat call throw.
   */
  public OTPVerificationFragment target;

  /**
   * This field and the three View fields after it hold the clickable views, so unbind can remove
   * their listeners after the fragment's fields are nulled.
   */
  public View btVerifyView;

  public View tvResendView;

  public View tvOtpEmailView;

  public View ivBackView;

  /**
   * Each id below must exist in source with a compatible class. The first missing or mismatched
   * one throws, naming the field, and leaves the earlier fields assigned.
   */
  public OTPVerificationFragment_ViewBinding(final OTPVerificationFragment target, View source) {
    this.target = target;

    View view;
    // The layout must declare ids et1 to et4, and each is cast to AppCompatEditText.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", AppCompatEditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", AppCompatEditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", AppCompatEditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", AppCompatEditText.class);
    // Verify, resend, the email option and back share one callback, so onViewClicked must branch
    // on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.bt_verify, "field 'btVerify' and method 'onViewClicked'");
    target.btVerify = Utils.castView(view, R.id.bt_verify, "field 'btVerify'", AppCompatButton.class);
    btVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", AppCompatTextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    // The id is tv_email_otp while the field is tvOtpEmail; a lookup error quotes the field name.
    view = Utils.findRequiredView(source, R.id.tv_email_otp, "field 'tvOtpEmail' and method 'onViewClicked'");
    target.tvOtpEmail = Utils.castView(view, R.id.tv_email_otp, "field 'tvOtpEmail'", AppCompatTextView.class);
    tvOtpEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The details block and its four value views are bound for display only, with no listeners.
    target.lucky_draw_details_layout = Utils.findRequiredViewAsType(source, R.id.lucky_draw_details_layout, "field 'lucky_draw_details_layout'", ConstraintLayout.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name_value, "field 'tvFullName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_phone_value, "field 'tvPhoneNumber'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email_value, "field 'tvEmail'", TextView.class);
    target.tvInvoiceId = Utils.findRequiredViewAsType(source, R.id.tv_invoice_value, "field 'tvInvoiceId'", TextView.class);
    // The back arrow comes from com.pelrolia.sdk.R and is bound for clicks only. No fragment field
    // receives it, so unbind only detaches its listener.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws.
   */
  @Override
  public void unbind() {
    OTPVerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field the constructor set is nulled, so the fragment keeps no views from a
    // released layout.
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.btVerify = null;
    target.tvTimer = null;
    target.tvResend = null;
    target.tvDetail = null;
    target.tvOtpEmail = null;
    target.lucky_draw_details_layout = null;
    target.tvFullName = null;
    target.tvPhoneNumber = null;
    target.tvEmail = null;
    target.tvInvoiceId = null;

    // Removing each listener drops its captured reference to the fragment; the binding's own
    // fields are cleared as well.
    btVerifyView.setOnClickListener(null);
    btVerifyView = null;
    tvResendView.setOnClickListener(null);
    tvResendView = null;
    tvOtpEmailView.setOnClickListener(null);
    tvOtpEmailView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
