/*
 * Wires the lucky draw form's views into the fragment's fields and routes their clicks and touches
 * to its handlers. The constructor looks up each required view, so a missing id or a wrong type
 * fails at bind time. Four views get listeners, and those views are also kept in fields here.
 * unbind nulls the fragment's fields, detaches those listeners through the kept views, and can run
 * only once.
 */
package com.sydevan.me.hardees.ui.home.luckydraw;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

public class HardeesLuckyDrawFragment_ViewBinding implements Unbinder {
  private HardeesLuckyDrawFragment target;

  /**
   * The back button, kept so unbind can remove its click listener.
   */
  private View view7f0a03b6;

  /**
   * The mobile number field, kept so unbind can remove both its click and touch listeners.
   */
  private View view7f0a0269;

  /**
   * The submit button, kept so unbind can remove its click listener.
   */
  private View view7f0a00dc;

  /**
   * The terms layout, which has no fragment field and is kept only so unbind can remove its click
   * listener.
   */
  private View view7f0a01db;

  public HardeesLuckyDrawFragment_ViewBinding(final HardeesLuckyDrawFragment target, View source) {
    this.target = target;

    View view;
    // iv_back and tv_toolbar_title use com.pelrolia.sdk.R, while every other id uses the app's R.
    // The inflated layout must contain ids from both, or the findRequired calls throw.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    view7f0a03b6 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
    // double tap triggers one onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views call the same onViewClicked, so that method must tell them
        // apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.topBanner = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.top_banner, "field 'topBanner'", ImageView.class);
    target.tilFullName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_full_name, "field 'tilFullName'", TextInputLayout.class);
    target.etFullName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_full_name, "field 'etFullName'", TextInputEditText.class);
    target.tilMobileNum = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_mobile_num, "field 'tilMobileNum'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.et_mobile_number, "field 'etMobileNumber', method 'onViewClicked', and method 'onTouch'");
    target.etMobileNumber = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    view7f0a0269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // If target.onTouch returns true, the event is consumed and the view's normal touch handling,
    // including its click, does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onTouch(v, event);
      }
    });
    target.tilEmail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_email, "field 'tilEmail'", TextInputLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tilInvoiceId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_invoice_id, "field 'tilInvoiceId'", TextInputLayout.class);
    // Unlike the other input fields, the invoice field is bound as a plain EditText, so a
    // TextInputEditText or any other EditText fits.
    target.etInvoiceId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_invoice_id, "field 'etInvoiceId'", EditText.class);
    target.ivChecked = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_checked, "field 'ivChecked'", ImageView.class);
    target.countryCode = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.country_code, "field 'countryCode'", TextView.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view7f0a00dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvContentTerms = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_content_terms, "field 'tvContentTerms'", TextView.class);
    // This layout is bound only for its click; the fragment gets no field for it.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.contentTermLayout, "method 'onViewClicked'");
    view7f0a01db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesLuckyDrawFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above instead of touching
    // detached views.
    this.target = null;

    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.topBanner = null;
    target.tilFullName = null;
    target.etFullName = null;
    target.tilMobileNum = null;
    target.etMobileNumber = null;
    target.tilEmail = null;
    target.etEmail = null;
    target.tilInvoiceId = null;
    target.etInvoiceId = null;
    target.ivChecked = null;
    target.countryCode = null;
    target.btnSubmit = null;
    target.tvContentTerms = null;

    // The fragment's fields are already null here, so the listeners are removed through the views
    // kept by this binding.
    view7f0a03b6.setOnClickListener(null);
    view7f0a03b6 = null;
    view7f0a0269.setOnClickListener(null);
    view7f0a0269.setOnTouchListener(null);
    view7f0a0269 = null;
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a01db.setOnClickListener(null);
    view7f0a01db = null;
  }
}
