/*
 * Binds the profile-creation fragment's views by looking each id up in the given root view and
 * storing it in the fragment's fields, and routes seven clickable views to the fragment's single
 * onViewClicked handler through debounced listeners. The constructor runs once against an inflated
 * layout; unbind later nulls every field it set and detaches each listener. The seven View fields
 * hold their own references so unbind can still reach the clickable views after the fragment's
 * fields are cleared, and target doubles as the bound/unbound flag.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.qtr.hardeesburger.fastfood.R;

public class CreateProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public CreateProfileFragment target;

  /**
   * Held apart from target.btSave so unbind can remove the listener after that field is nulled;
   * the same holds for the six View fields below.
   */
  public View btSaveView;

  public View tvCountryCodeView;

  public View ivBackView;

  public View ivFlagView;

  public View ivDropDownView;

  public View btLoginView;

  public View tvSaveGuestView;

  /**
   * source must contain every id below; a missing id or a view of the wrong class makes Utils
   * throw with the quoted field description, so the layout and these casts must change together.
   */
  public CreateProfileFragment_ViewBinding(final CreateProfileFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are fetched untyped and then cast, so the error description can name both
    // the field and the click handler.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", AppCompatButton.class);
    btSaveView = view;
    // The debouncing listener drops rapid repeat taps before calling doClick; every clickable view
    // shares onViewClicked, which must tell them apart by the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.etMobileNumber = Utils.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_country_code, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tv_country_code, "field 'tvCountryCode'", AppCompatTextView.class);
    tvCountryCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tlName = Utils.findRequiredViewAsType(source, R.id.tl_name, "field 'tlName'", TextInputLayout.class);
    target.tlMobileNumber = Utils.findRequiredViewAsType(source, R.id.tl_mobile_number, "field 'tlMobileNumber'", TextInputLayout.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.tl_email, "field 'tlEmail'", TextInputLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    // This id, like the toolbar's, comes from another package's R class, so the layout must carry
    // a view with that exact id.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.tvLogMeIn = Utils.findRequiredViewAsType(source, R.id.tv_log_me_in, "field 'tvLogMeIn'", AppCompatTextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.cb, "field 'cb'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.iv_flag, "field 'ivFlag' and method 'onViewClicked'");
    target.ivFlag = Utils.castView(view, R.id.iv_flag, "field 'ivFlag'", AppCompatImageView.class);
    ivFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOr = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOr'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drop_down, "field 'ivDropDown' and method 'onViewClicked'");
    target.ivDropDown = Utils.castView(view, R.id.iv_drop_down, "field 'ivDropDown'", AppCompatImageView.class);
    ivDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginView = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'loginView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onViewClicked'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", AppCompatButton.class);
    btLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvFillDetails = Utils.findRequiredViewAsType(source, R.id.tv_fill_details, "field 'tvFillDetails'", AppCompatTextView.class);
    // The guest save button is stored in the fragment field tvSave, while the binder keeps its own
    // reference as tvSaveGuestView; error text uses the field name.
    view = Utils.findRequiredView(source, R.id.bt_save_guest, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.bt_save_guest, "field 'tvSave'", AppCompatButton.class);
    tvSaveGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The consent and terms checkboxes are bound without listeners, so the fragment reads their
    // checked state itself.
    target.localMobileText = Utils.findRequiredViewAsType(source, R.id.local_mobile_txt, "field 'localMobileText'", AppCompatTextView.class);
    target.tvCheckboxTmc = Utils.findRequiredViewAsType(source, R.id.tv_checkbox_tmc, "field 'tvCheckboxTmc'", AppCompatTextView.class);
    target.checkboxTmc = Utils.findRequiredViewAsType(source, R.id.checkbox_tmc, "field 'checkboxTmc'", AppCompatCheckBox.class);
    target.userConsentCheckbox = Utils.findRequiredViewAsType(source, R.id.check_user_consent, "field 'userConsentCheckbox'", AppCompatCheckBox.class);
  }

  @Override
  public void unbind() {
    CreateProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btSave = null;
    target.etName = null;
    target.etMobileNumber = null;
    target.tvCountryCode = null;
    target.etEmail = null;
    target.tlName = null;
    target.tlMobileNumber = null;
    target.tlEmail = null;
    target.tvTitle = null;
    target.tvDetail = null;
    target.ivBack = null;
    target.toolbar = null;
    target.tvLogMeIn = null;
    target.cb = null;
    target.ivFlag = null;
    target.tvOr = null;
    target.ivDropDown = null;
    target.loginView = null;
    target.btLogin = null;
    target.tvFillDetails = null;
    target.tvSave = null;
    target.localMobileText = null;
    target.tvCheckboxTmc = null;
    target.checkboxTmc = null;
    target.userConsentCheckbox = null;

    // Listeners are removed through the binder's own references because the fragment's fields are
    // already null here; after this a tap no longer reaches the fragment.
    btSaveView.setOnClickListener(null);
    btSaveView = null;
    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFlagView.setOnClickListener(null);
    ivFlagView = null;
    ivDropDownView.setOnClickListener(null);
    ivDropDownView = null;
    btLoginView.setOnClickListener(null);
    btLoginView = null;
    tvSaveGuestView.setOnClickListener(null);
    tvSaveGuestView = null;
  }
}
