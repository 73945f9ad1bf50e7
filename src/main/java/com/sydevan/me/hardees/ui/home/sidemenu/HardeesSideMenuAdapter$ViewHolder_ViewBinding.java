/*
 * Connects a side-menu row holder to its layout. The constructor looks up the required text view
 * by id and stores it in the holder, and unbind later clears both references.
 */
package com.sydevan.me.hardees.ui.home.sidemenu;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class HardeesSideMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public HardeesSideMenuAdapter.ViewHolder target;

  @UiThread
  public HardeesSideMenuAdapter$ViewHolder_ViewBinding(HardeesSideMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the inflated row lacks this id, so tvName is never left null after binding.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_side_menu_name, "field 'tvName'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HardeesSideMenuAdapter.ViewHolder target = this.target;
    // Any second unbind call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
