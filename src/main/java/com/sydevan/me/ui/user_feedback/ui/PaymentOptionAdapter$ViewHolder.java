/*
 * Row holder whose protected constructor limits creation to this package and to subclasses.
 */
package com.sydevan.me.ui.user_feedback.ui;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;

public class PaymentOptionAdapter$ViewHolder extends BaseViewHolder {
  protected PaymentOptionAdapter$ViewHolder() {
    super(null);
  }
}
