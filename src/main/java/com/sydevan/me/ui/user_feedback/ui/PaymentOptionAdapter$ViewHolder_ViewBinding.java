/*
 * Looks up the tv_verify text view of a payment option row as an AppCompatTextView. Butter Knife's
 * required lookup fails with an error naming field tvVerify if that id is absent.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class PaymentOptionAdapter$ViewHolder_ViewBinding implements Unbinder {
  public PaymentOptionAdapter$ViewHolder_ViewBinding(PaymentOptionAdapter$ViewHolder target,
      View source) {
    AppCompatTextView verifyView = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", AppCompatTextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
