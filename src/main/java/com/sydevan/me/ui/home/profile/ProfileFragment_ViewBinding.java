/*
 * Connects a ProfileFragment to the views of its inflated layout. The constructor looks up each
 * view under the given source view by id, casts it to the type the fragment's field expects and
 * stores it in that field. For each clickable view it also attaches a debounced click listener
 * that forwards to the fragment's single onViewClicked(View). The clickable views are kept in this
 * object's own fields so that unbind can later detach their listeners. unbind may be called at
 * most once, after construction completes, and it clears every fragment field and listener the
 * constructor set.
 */
package com.sydevan.me.ui.home.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, which is how a second unbind
   * call is detected.
   */
  public ProfileFragment target;

  /**
   * Each viewXxx field holds the raw view a listener was attached to, so unbind can remove the
   * listener even after the matching fragment field has been nulled; viewTvSaveCards has no
   * matching fragment field at all.
   */
  public View viewIvBack;

  public View viewTvEdit;

  public View viewBtSave;

  public View viewTvFav;

  public View viewTvAddresses;

  public View viewTvOrders;

  public View viewTvSupport;

  public View viewTvLogout;

  public View viewTvAddNewNumber;

  public View viewTvEditProfile;

  public View viewTvCompleteProfile;

  public View viewLlRewards;

  public View viewTvSaveCards;

  /**
   * source must be the root of a hierarchy containing every id looked up here. A missing id makes
   * findRequiredView throw IllegalStateException, with the description string in its message, and
   * a view of the wrong class makes castView throw. Either way the binding stops partway, and
   * fragment fields assigned before the failure stay set.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused for every clickable view: it carries the looked-up view from findRequiredView to the
    // cast, the viewXxx field and the listener registration.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // Every listener calls the same onViewClicked with the clicked view, so the fragment must tell
    // the sources apart itself, for example by v.getId(). The debouncing base class ignores a
    // click that arrives before an earlier debounced click has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are fetched and cast in one step and are not kept in this
    // object, because unbind only needs to null the fragment field for them.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvImage = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.llNumber = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_email, "field 'tvEmail'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_name, "field 'etName'", TextInputEditText.class);
    // tlName is a TextInputLayout while tlNumber below is a LinearLayout, so fragment code cannot
    // handle the name, number and email wrappers as the same type.
    target.tlName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.il_name, "field 'tlName'", TextInputLayout.class);
    target.tlNumber = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll1_number, "field 'tlNumber'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.il_email, "field 'tlEmail'", TextInputLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.bt_save, "field 'btSave'", AppCompatButton.class);
    viewBtSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // clProfile is stored for the fragment's use only; it receives no listener here.
    target.clProfile = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_profile, "field 'clProfile'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_fav, "field 'tvFav' and method 'onViewClicked'");
    target.tvFav = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_fav, "field 'tvFav'", AppCompatTextView.class);
    viewTvFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_addresses, "field 'tvAddresses' and method 'onViewClicked'");
    target.tvAddresses = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_addresses, "field 'tvAddresses'", AppCompatTextView.class);
    viewTvAddresses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_orders, "field 'tvOrders' and method 'onViewClicked'");
    target.tvOrders = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_orders, "field 'tvOrders'", AppCompatTextView.class);
    viewTvOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_support, "field 'tvSupport' and method 'onViewClicked'");
    target.tvSupport = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_support, "field 'tvSupport'", AppCompatTextView.class);
    viewTvSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_logout, "field 'tvLogout'", AppCompatTextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_add_new_number, "field 'tvAddNewNumber' and method 'onViewClicked'");
    target.tvAddNewNumber = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_add_new_number, "field 'tvAddNewNumber'", AppCompatTextView.class);
    viewTvAddNewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_edit_profile, "field 'tvEditProfile' and method 'onViewClicked'");
    target.tvEditProfile = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_edit_profile, "field 'tvEditProfile'", AppCompatTextView.class);
    viewTvEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_complete_profile, "field 'tvCompleteProfile' and method 'onViewClicked'");
    target.tvCompleteProfile = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_complete_profile, "field 'tvCompleteProfile'", AppCompatTextView.class);
    viewTvCompleteProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // switchView is bound without a listener, so any toggle handling has to be registered by the
    // fragment itself.
    target.switchView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.switchview, "field 'switchView'", SwitchView.class);
    target.tvMarketingOfferDetails = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_marketing_offer_details, "field 'tvMarketingOfferDetails'", AppCompatTextView.class);
    target.tvMarketingOfferTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_marketing_offer_title, "field 'tvMarketingOfferTitle'", AppCompatTextView.class);
    target.clMarketingConsent = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_marketing_consent, "field 'clMarketingConsent'", ConstraintLayout.class);
    // llRewards is a LinearLayout, not a text view, yet its clicks reach the same onViewClicked as
    // the text items.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.ll_rewards, "field 'llRewards' and method 'onViewClicked'");
    target.llRewards = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.ll_rewards, "field 'llRewards'", LinearLayout.class);
    viewLlRewards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRewardsPoints = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_rewards_points, "field 'tvRewardsPoints'", AppCompatTextView.class);
    // tv_save_cards is only wired for clicks: the fragment receives no reference to it, so unbind
    // touches only viewTvSaveCards for this view.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_save_cards, "method 'onViewClicked'");
    viewTvSaveCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target into a local and nulls this.target before clearing anything, so a second call
   * throws IllegalStateException instead of clearing twice. The viewXxx fields are dereferenced
   * without null checks, so unbind also relies on the constructor having finished.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment object lives on; fragment code that reads these fields after unbind gets null.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvImage = null;
    target.tvName = null;
    target.llNumber = null;
    target.tvEmail = null;
    target.tvEdit = null;
    target.etName = null;
    target.tlName = null;
    target.tlNumber = null;
    target.etEmail = null;
    target.tlEmail = null;
    target.btSave = null;
    target.clProfile = null;
    target.tvFav = null;
    target.tvAddresses = null;
    target.tvOrders = null;
    target.tvSupport = null;
    target.tvLogout = null;
    target.tvAddNewNumber = null;
    target.tvEditProfile = null;
    target.tvCompleteProfile = null;
    target.switchView = null;
    target.tvMarketingOfferDetails = null;
    target.tvMarketingOfferTitle = null;
    target.clMarketingConsent = null;
    target.llRewards = null;
    target.tvRewardsPoints = null;

    // Removing each listener breaks the reference chain from the views back to the fragment
    // through the anonymous listeners, which capture target.
    viewIvBack.setOnClickListener(null);
    // Dropping the stored view afterwards leaves this binding holding no views at all.
    viewIvBack = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewTvFav.setOnClickListener(null);
    viewTvFav = null;
    viewTvAddresses.setOnClickListener(null);
    viewTvAddresses = null;
    viewTvOrders.setOnClickListener(null);
    viewTvOrders = null;
    viewTvSupport.setOnClickListener(null);
    viewTvSupport = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewTvAddNewNumber.setOnClickListener(null);
    viewTvAddNewNumber = null;
    viewTvEditProfile.setOnClickListener(null);
    viewTvEditProfile = null;
    viewTvCompleteProfile.setOnClickListener(null);
    viewTvCompleteProfile = null;
    viewLlRewards.setOnClickListener(null);
    viewLlRewards = null;
    // viewTvSaveCards is the last listener cleared; after this line the binding keeps no reference
    // to the fragment or its views.
    viewTvSaveCards.setOnClickListener(null);
    viewTvSaveCards = null;
  }
}
