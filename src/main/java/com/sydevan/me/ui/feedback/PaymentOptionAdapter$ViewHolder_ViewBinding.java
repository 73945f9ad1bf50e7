/*
 * Attaches each view field of a payment-option row holder to its child view, looked up by id
 * inside the given root view, and clears those fields again on unbind. The constructor fills every
 * field through ButterKnife's Utils lookups. The required lookups throw if the id is missing or
 * the view has another class. Only llPaymentContainer uses the optional lookup and may stay null.
 * unbind works once: it clears the stored target first, so a second call fails with
 * IllegalStateException.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class PaymentOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null in unbind, which is how a repeated unbind is detected.
   */
  public PaymentOptionAdapter.ViewHolder target;

  public PaymentOptionAdapter$ViewHolder_ViewBinding(PaymentOptionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup passes a description naming the field, which goes into the exception
    // message when the view is absent or of the wrong class.
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", AppCompatTextView.class);
    // This id comes from a different R class than the other fields, but it must still exist in the
    // inflated row layout or the lookup throws.
    target.ivImage = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", AppCompatTextView.class);
    target.tvTc = Utils.findRequiredViewAsType(source, R.id.tv_tc, "field 'tvTc'", AppCompatTextView.class);
    target.llTc = Utils.findRequiredViewAsType(source, R.id.ll_tc, "field 'llTc'", LinearLayout.class);
    target.tvTcDetail = Utils.findRequiredViewAsType(source, R.id.tv_tc_detail, "field 'tvTcDetail'", AppCompatTextView.class);
    target.rbPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
    // The field named clDiscount is typed LinearLayout and bound to ll_discount, matching its
    // @BindView declaration on the holder.
    target.clDiscount = Utils.findRequiredViewAsType(source, R.id.ll_discount, "field 'clDiscount'", LinearLayout.class);
    target.tvPaymentDown = Utils.findRequiredViewAsType(source, R.id.tv_payment_down, "field 'tvPaymentDown'", AppCompatTextView.class);
    // If ll_payment_container is not in the layout, this field is left null instead of throwing,
    // which matches its @Nullable declaration on the holder.
    target.llPaymentContainer = Utils.findOptionalViewAsType(source, R.id.ll_payment_container, "field 'llPaymentContainer'", LinearLayout.class);
    // Bound as a plain View, so no class check is made for this field.
    target.vCcod = Utils.findRequiredView(source, R.id.v_ccod, "field 'vCcod'");
    target.cbCash = Utils.findRequiredViewAsType(source, R.id.cb_cash, "field 'cbCash'", AppCompatCheckBox.class);
    target.cbCredit = Utils.findRequiredViewAsType(source, R.id.cb_credit, "field 'cbCredit'", AppCompatCheckBox.class);
    target.tvCcodWarning = Utils.findRequiredViewAsType(source, R.id.tv_ccod_warning, "field 'tvCcodWarning'", AppCompatTextView.class);
    target.clPaymentContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_container, "field 'clPaymentContainer'", ConstraintLayout.class);
    target.clPaymentModeContainer = Utils.findRequiredViewAsType(source, R.id.cl_payment_mode_container, "field 'clPaymentModeContainer'", ConstraintLayout.class);
    target.tvPaymentSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPaymentSelected'", AppCompatTextView.class);
    target.tvCashError = Utils.findRequiredViewAsType(source, R.id.tv_cash_error, "field 'tvCashError'", AppCompatTextView.class);
    target.tvCreditError = Utils.findRequiredViewAsType(source, R.id.tv_credit_error, "field 'tvCreditError'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Reading the field into a local and nulling it before the field clearing makes the null check
    // catch a second call.
    PaymentOptionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.tvVerify = null;
    target.ivImage = null;
    target.tvName = null;
    target.tvDiscount = null;
    target.tvTc = null;
    target.llTc = null;
    target.tvTcDetail = null;
    target.rbPayment = null;
    target.clDiscount = null;
    target.tvPaymentDown = null;
    target.llPaymentContainer = null;
    target.vCcod = null;
    target.cbCash = null;
    target.cbCredit = null;
    target.tvCcodWarning = null;
    target.clPaymentContainer = null;
    target.clPaymentModeContainer = null;
    target.tvPaymentSelected = null;
    target.tvCashError = null;
    target.tvCreditError = null;
  }
}
