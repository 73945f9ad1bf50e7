/*
 * Connects the fragment's three view fields to views in the inflated layout and clears them again.
 * The constructor looks up each id as a required view of the expected type and assigns it to the
 * target. unbind drops the target reference first and then nulls the fields, so a second unbind
 * call finds the target null and throws.
 */
package com.sydevan.me.ui.onboarding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class ChooseCountryAndLanguageFragment_ViewBinding implements Unbinder {
  public ChooseCountryAndLanguageFragment target;

  public ChooseCountryAndLanguageFragment_ViewBinding(ChooseCountryAndLanguageFragment target,
      View source) {
    this.target = target;

    target.btSelectContinue = Utils.findRequiredViewAsType(source, R.id.bt_select_continue, "field 'btSelectContinue'", AppCompatButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", AppCompatRadioButton.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    ChooseCountryAndLanguageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSelectContinue = null;
    target.rbArabic = null;
    target.rbEnglish = null;
  }
}
