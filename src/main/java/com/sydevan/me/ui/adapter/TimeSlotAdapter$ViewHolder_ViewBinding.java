/*
 * Binding for TimeSlotAdapter$ViewHolder. The constructor looks up rb_date as a required
 * AppCompatRadioButton in the source view and fails if it is missing, and unbind throws
 * IllegalStateException on every call.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class TimeSlotAdapter$ViewHolder_ViewBinding implements Unbinder {

  public TimeSlotAdapter$ViewHolder_ViewBinding(TimeSlotAdapter$ViewHolder target,
    View source) {
    AppCompatRadioButton rbDate = Utils.findRequiredViewAsType(source, R.id.rb_date, "field 'rbDate'", AppCompatRadioButton.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
