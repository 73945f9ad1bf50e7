/*
 * Looks up the onboarding screen's views in an inflated layout, stores them in the fragment's
 * fields, and sends clicks on eight of them to the fragment's single onViewClicked method. The
 * constructor does all the binding in one pass. It also keeps each clickable view in a field of
 * its own, so unbind can still detach the listeners after the fragment's fields are cleared. A
 * binding is used once: build it with the fragment and its root view, then call unbind when the
 * view goes away; a second unbind throws.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qtr.hardeesburger.fastfood.R;

public class OnBoardingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats a null here as the sign that the
   * bindings were already cleared.
   */
  public OnBoardingFragment target;

  /**
   * This field and the seven View fields after it hold the clickable views untyped. unbind reaches
   * them here to remove listeners after the fragment's typed fields are null.
   */
  public View etMobileNumberView;

  public View btSelectView;

  public View ivFlagView;

  public View ivDropDownView;

  public View tvCountryCodeView;

  public View btnFacebookView;

  public View btnGoogleView;

  /**
   * Only this view has no matching field on the fragment, so this reference is the only handle for
   * detaching its listener.
   */
  public View tvSkipContinueView;

  /**
   * Precondition: source must contain every id looked up below, each with a compatible view class.
   * Otherwise the first failing lookup throws an exception naming the field from its description
   * string, and the fields assigned before it stay set.
   */
  public OnBoardingFragment_ViewBinding(final OnBoardingFragment target, View source) {
    this.target = target;

    View view;
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
    target.tlPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tl_phone_number, "field 'tlPhoneNumber'", TextInputLayout.class);
    // Finding and casting are split for clickable views because the untyped View is needed three
    // times: for the cast, for the listener and for this binding's own field.
    view = Utils.findRequiredView(source, R.id.et_mobile_number, "field 'etMobileNumber' and method 'onViewClicked'");
    target.etMobileNumber = Utils.castView(view, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    etMobileNumberView = view;
    // Every listener captures the constructor's final target and calls the same onViewClicked, so
    // the fragment must tell the eight sources apart by view id. ButterKnife's debouncing listener
    // drops further clicks until a reset posted to the main thread runs, so a fast double tap
    // arrives once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_select, "field 'btSelect' and method 'onViewClicked'");
    target.btSelect = Utils.castView(view, R.id.bt_select, "field 'btSelect'", AppCompatButton.class);
    btSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rgLanguage = Utils.findRequiredViewAsType(source, R.id.rg_language, "field 'rgLanguage'", RadioGroup.class);
    // Field names and ids differ here (tvLoginTittleLang takes tv_chanage_language_english), and
    // the description strings use the field names, so lookup errors name the field rather than the
    // id.
    target.tvLoginTittleLang = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_english, "field 'tvLoginTittleLang'", TextView.class);
    target.tvLoginTittleLangArabic = Utils.findRequiredViewAsType(source, R.id.tv_chanage_language_arabic, "field 'tvLoginTittleLangArabic'", TextView.class);
    // Kept as a plain View with no cast, so any view class carrying id v_3 satisfies this lookup.
    target.view3 = Utils.findRequiredView(source, R.id.v_3, "field 'view3'");
    target.socialLoginView = Utils.findRequiredViewAsType(source, R.id.rl_social_login, "field 'socialLoginView'", ConstraintLayout.class);
    target.userConsentCheckbox = Utils.findRequiredViewAsType(source, R.id.check_user_consent, "field 'userConsentCheckbox'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
    target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from com.pelrolia.sdk.R rather than the app's R, so the layout must give the
    // header image that library's id.
    target.headerImage = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.image, "field 'headerImage'", AppCompatImageView.class);
    target.tvCheckboxTmc = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_tmc, "field 'tvCheckboxTmc'", AppCompatTextView.class);
    target.checkboxTmc = Utils.findRequiredViewAsType(source, R.id.checkbox_tmc, "field 'checkboxTmc'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_facebook, "field 'btnFacebook' and method 'onViewClicked'");
    target.btnFacebook = Utils.castView(view, R.id.tv_facebook, "field 'btnFacebook'", AppCompatButton.class);
    btnFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_google, "field 'btnGoogle' and method 'onViewClicked'");
    target.btnGoogle = Utils.castView(view, R.id.tv_google, "field 'btnGoogle'", AppCompatButton.class);
    btnGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only: there is no cast and no fragment field, so the view's class is
    // never checked.
    view = Utils.findRequiredView(source, R.id.tv_skip_continue, "method 'onViewClicked'");
    tvSkipContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reads and clears target before anything else, so a repeat call finds null and throws instead
   * of clearing fields twice.
   */
  @Override
  public void unbind() {
    OnBoardingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field the constructor set is nulled, so the fragment keeps no views of a
    // released layout.
    target.rbArabic = null;
    target.rbEnglish = null;
    target.tlPhoneNumber = null;
    target.etMobileNumber = null;
    target.btSelect = null;
    target.rgLanguage = null;
    target.tvLoginTittleLang = null;
    target.tvLoginTittleLangArabic = null;
    target.view3 = null;
    target.socialLoginView = null;
    target.userConsentCheckbox = null;
    target.ivFlag = null;
    target.ivDropDown = null;
    target.tvCountryCode = null;
    target.headerImage = null;
    target.tvCheckboxTmc = null;
    target.checkboxTmc = null;
    target.btnFacebook = null;
    target.btnGoogle = null;

    // Removing each listener drops the reference its anonymous class holds to the fragment; the
    // binding's field is nulled after that.
    etMobileNumberView.setOnClickListener(null);
    etMobileNumberView = null;
    btSelectView.setOnClickListener(null);
    btSelectView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    btnFacebookView.setOnClickListener(null);
    btnFacebookView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
    tvSkipContinueView.setOnClickListener(null);
    tvSkipContinueView = null;
  }
}
