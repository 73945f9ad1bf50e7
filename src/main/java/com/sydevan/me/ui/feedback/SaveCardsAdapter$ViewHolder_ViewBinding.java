/*
 * Looks up each view the saved-card row needs in the inflated row and stores it in the matching
 * field of the card row's view holder, then clears those fields on unbind. Every lookup is
 * required, so the row layout must contain all eleven ids with the expected view types. Unbind
 * works once; a second call throws because the target is already null.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qtr.hardeesburger.fastfood.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class SaveCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the view holder until unbind; a null value marks the bindings as already cleared.
   */
  public SaveCardsAdapter.ViewHolder target;

  /**
   * Each findRequiredViewAsType call fails if the id is missing from source or the view has
   * another type. The quoted field name is used in that failure message.
   */
  public SaveCardsAdapter$ViewHolder_ViewBinding(SaveCardsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
    target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
    // This id comes from com.pelrolia.sdk.R rather than the app's R, so the inflated layout must
    // contain that library id.
    target.container = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.container, "field 'container'", ConstraintLayout.class);
    target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", ImageView.class);
    target.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
    target.lottieCardCheck = Utils.findRequiredViewAsType(source, R.id.lottie_card_check, "field 'lottieCardCheck'", LottieAnimationView.class);
    target.lightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'lightningPayOption'", LinearLayout.class);
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchView.class);
    target.tvCardPayTerms = Utils.findRequiredViewAsType(source, R.id.tv_card_pay_terms, "field 'tvCardPayTerms'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    SaveCardsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so any later unbind call hits the check
    // above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.tvCardBankName = null;
    target.tvCardNumber = null;
    target.tvCardType = null;
    target.ivCard = null;
    target.container = null;
    target.ivCardLogo = null;
    target.rbCard = null;
    target.lottieCardCheck = null;
    target.lightningPayOption = null;
    target.switchView = null;
    target.tvCardPayTerms = null;
  }
}
