/*
 * Connects AddNumberFragment's bound view fields and its click handler to the inflated layout, and
 * undoes those links on unbind. The constructor looks up each required view by id, casting it
 * where the field has a specific type. It also gives the four clickable views a debouncing
 * listener that forwards to onViewClicked, which switches on the view id. unbind clears the fields
 * and listeners once, and a second call throws because the fragment reference is already null.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

public class AddNumberFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment. unbind nulls it, and that null also marks the binding as already
   * cleared.
   */
  public AddNumberFragment fragment;

  /**
   * These four view references are kept only so unbind can detach their click listeners.
   */
  public View selectButtonView;

  public View backView;

  public View dropDownView;

  public View countryView;

  public AddNumberFragment_ViewBinding(final AddNumberFragment fragment, View source) {
    this.fragment = fragment;

    fragment.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    fragment.tvCountryCode = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    fragment.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    fragment.etMobileNumber = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    fragment.ivFlag = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    fragment.tlMobileNumber = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tl_mobile_number, "field 'tlMobileNumber'", TextInputLayout.class);
    View view;
    // bt_select is both a field and a click target, so it is found once and then cast to the
    // button type.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
    fragment.btSelect = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
    selectButtonView = view;
    // The debouncing listener ignores repeated clicks in quick succession before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    // Click-only views such as this one are not stored in fragment fields, only in this binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.drop_down, "method 'onViewClicked'");
    dropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_country, "method 'onViewClicked'");
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AddNumberFragment target = this.fragment;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.tvToolbarTitle = null;
    target.tvCountryCode = null;
    target.tvDescription = null;
    target.etMobileNumber = null;
    target.ivFlag = null;
    target.tlMobileNumber = null;
    target.btSelect = null;

    // Removing the listeners stops the views from holding references to the fragment after
    // unbinding.
    selectButtonView.setOnClickListener(null);
    selectButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    dropDownView.setOnClickListener(null);
    dropDownView = null;
    countryView.setOnClickListener(null);
    countryView = null;
  }
}
