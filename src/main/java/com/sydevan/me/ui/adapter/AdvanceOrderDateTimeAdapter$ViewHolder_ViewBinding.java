/*
 * The constructor looks up the required rb_date view in source as an AppCompatRadioButton, which
 * fails with an exception naming field 'rbDate' if the view is absent. It then throws a
 * NullPointerException via throw null, and unbind always throws IllegalStateException.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class AdvanceOrderDateTimeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public AdvanceOrderDateTimeAdapter$ViewHolder_ViewBinding(AdvanceOrderDateTimeAdapter$ViewHolder target,
      View source) {
    AppCompatRadioButton rbDate = Utils.findRequiredViewAsType(source, R.id.rb_date, "field 'rbDate'", AppCompatRadioButton.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
