/*
 * Binds the views of a SplashVideoFragment layout to the fragment's fields and sends clicks on
 * four text views to the fragment's single onViewClicked method. The constructor has to run on an
 * already inflated view tree; it fills the fields and also keeps the four clickable views in its
 * own fields, so that unbind can detach their listeners later. unbind clears the fragment's fields
 * and those listeners, and each binding can be unbound only once.
 */
package com.sydevan.me.ui.onboarding.splash;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.qtr.hardeesburger.fastfood.R;

public class SplashVideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and a second unbind call detects that null.
   */
  public SplashVideoFragment target;

  /**
   * Kept apart from target.tvTandc so its listener can still be removed after unbind has nulled
   * the fragment's field.
   */
  public View tvTandcView;

  public View tvSkipLoginView;

  public View tvLoginView;

  public View tvChangeLangaugeView;

  /**
   * target is final because the anonymous listeners capture it. They call the fragment directly
   * rather than through this.target, so clicks keep working until unbind detaches the listeners.
   */
  public SplashVideoFragment_ViewBinding(final SplashVideoFragment target, View source) {
    this.target = target;

    // Each findRequired or castView call throws IllegalStateException naming the quoted field when
    // the id is absent from source or the view has another type. A layout change therefore fails
    // here, not later as a null field.
    target.playerView = Utils.findRequiredViewAsType(source, R.id.pv, "field 'playerView'", PlayerView.class);
    target.tvLoginDesLabel = Utils.findRequiredViewAsType(source, R.id.tv_login_des_label, "field 'tvLoginDesLabel'", AppCompatTextView.class);
    View view;
    // Clickable views are fetched untyped first, so the same View object can be cast into the
    // field, stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_tandc, "field 'tvTandc' and method 'onViewClicked'");
    target.tvTandc = Utils.castView(view, R.id.tv_tandc, "field 'tvTandc'", AppCompatTextView.class);
    tvTandcView = view;
    // After a click, DebouncingOnClickListener ignores further clicks until the main thread
    // re-enables it, so a rapid double tap reaches onViewClicked once. All four listeners call the
    // same method, which must tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_login, "field 'tvSkipLogin' and method 'onViewClicked'");
    target.tvSkipLogin = Utils.castView(view, R.id.tv_skip_login, "field 'tvSkipLogin'", AppCompatTextView.class);
    tvSkipLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain fields with no click handler are looked up and cast in one step.
    target.tvChooseLangLabel = Utils.findRequiredViewAsType(source, R.id.tv_choose_lang_label, "field 'tvChooseLangLabel'", AppCompatTextView.class);
    target.clConstraint = Utils.findRequiredViewAsType(source, R.id.cl_constraint, "field 'clConstraint'", ConstraintLayout.class);
    target.rbEnglish = Utils.findRequiredViewAsType(source, R.id.rb_english, "field 'rbEnglish'", RadioButton.class);
    target.rbArabic = Utils.findRequiredViewAsType(source, R.id.rb_arabic, "field 'rbArabic'", RadioButton.class);
    target.rgChooseLang = Utils.findRequiredViewAsType(source, R.id.rg_choose_lang, "field 'rgChooseLang'", RadioGroup.class);
    target.tvFingerLabel = Utils.findRequiredViewAsType(source, R.id.tv_finger_label, "field 'tvFingerLabel'", AppCompatTextView.class);
    target.tvDealsLabel = Utils.findRequiredViewAsType(source, R.id.tv_deals_label, "field 'tvDealsLabel'", AppCompatTextView.class);
    target.tvEasyLabel = Utils.findRequiredViewAsType(source, R.id.tv_easy_label, "field 'tvEasyLabel'", AppCompatTextView.class);
    target.ivLines = Utils.findRequiredViewAsType(source, R.id.iv_lines, "field 'ivLines'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_change_country, "field 'tvChangeLangauge' and method 'onViewClicked'");
    target.tvChangeLangauge = Utils.castView(view, R.id.tv_change_country, "field 'tvChangeLangauge'", AppCompatTextView.class);
    tvChangeLangaugeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCountyFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivCountyFlag'", AppCompatImageView.class);
    target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    target.tvChooseLangArLabel = Utils.findRequiredViewAsType(source, R.id.tv_choose_lang_ar_label, "field 'tvChooseLangArLabel'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SplashVideoFragment target = this.target;
    // Copying target to a local and nulling this.target before any clearing makes a repeated
    // unbind throw instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playerView = null;
    target.tvLoginDesLabel = null;
    target.tvTandc = null;
    target.tvSkipLogin = null;
    target.tvLogin = null;
    target.tvChooseLangLabel = null;
    target.clConstraint = null;
    target.rbEnglish = null;
    target.rbArabic = null;
    target.rgChooseLang = null;
    target.tvFingerLabel = null;
    target.tvDealsLabel = null;
    target.tvEasyLabel = null;
    target.ivLines = null;
    target.tvChangeLangauge = null;
    target.ivCountyFlag = null;
    target.tvCountryCode = null;
    target.tvChooseLangArLabel = null;

    // The stored Views are still used here after the fragment's fields are gone. unbind therefore
    // relies on the constructor having completed and set all four.
    tvTandcView.setOnClickListener(null);
    tvTandcView = null;
    tvSkipLoginView.setOnClickListener(null);
    tvSkipLoginView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvChangeLangaugeView.setOnClickListener(null);
    tvChangeLangaugeView = null;
  }
}
