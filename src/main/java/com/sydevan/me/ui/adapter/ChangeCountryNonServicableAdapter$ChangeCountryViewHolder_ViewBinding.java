/*
 * The constructor requires a view with id rl_main in source, typed as a ConstraintLayout, and
 * fails with an exception naming field 'clMain' if it is absent or of another type. It then throws
 * a NullPointerException via throw null, and unbind always throws IllegalStateException.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding
        implements Unbinder {
  public ChangeCountryNonServicableAdapter$ChangeCountryViewHolder_ViewBinding(ChangeCountryNonServicableAdapter$ChangeCountryViewHolder target,
      View source) {
    ConstraintLayout clMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
