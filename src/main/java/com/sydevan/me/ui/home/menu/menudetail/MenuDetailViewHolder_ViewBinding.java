package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

/**
 * Finds the row's title view by id and stores it in the holder. unbind sets it back to null.
 */
public class MenuDetailViewHolder_ViewBinding implements Unbinder {
  public MenuDetailViewHolder target;

  public MenuDetailViewHolder_ViewBinding(MenuDetailViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MenuDetailViewHolder target = this.target;
    // Calling unbind a second time throws, because target was cleared by the first call.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
  }
}
