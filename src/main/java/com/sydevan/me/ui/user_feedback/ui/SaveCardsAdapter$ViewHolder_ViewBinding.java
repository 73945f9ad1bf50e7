/*
 * Looks up the bank name text view of a saved card row as an AppCompatTextView. The required
 * lookup fails with an error naming field tvCardBankName if that id is absent.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class SaveCardsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SaveCardsAdapter$ViewHolder_ViewBinding(SaveCardsAdapter$ViewHolder target,
      View source) {
    AppCompatTextView bankNameView = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
