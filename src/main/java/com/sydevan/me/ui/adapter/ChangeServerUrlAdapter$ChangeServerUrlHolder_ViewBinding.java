/*
 * The constructor looks up the required rl_main view in source as a ConstraintLayout, which fails
 * with an exception naming field 'clMain' if the view is absent. It then throws a
 * NullPointerException, and unbind always throws IllegalStateException.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class ChangeServerUrlAdapter$ChangeServerUrlHolder_ViewBinding implements Unbinder {
  public ChangeServerUrlAdapter$ChangeServerUrlHolder_ViewBinding(ChangeServerUrlAdapter$ChangeServerUrlHolder target,
      View source) {
    ConstraintLayout clMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'clMain'", ConstraintLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
