/*
 * Card row holder whose protected constructor limits creation to this package and to subclasses.
 */
package com.sydevan.me.ui.user_feedback.ui;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;

public class SaveCardsAdapter$ViewHolder extends BaseViewHolder {
  protected SaveCardsAdapter$ViewHolder() {
    super(null);
  }
}
