/*
 * Connects MenuDetailFragment to its inflated layout. It looks up the tab layout and the options
 * list by id into the fragment's fields and routes clicks on the add-to-cart view to
 * onViewClicked. unbind clears these links.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.MenuBaseFragment_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.qtr.hardeesburger.fastfood.R;

/**
 * Extends the base binding, so the parent's views are bound first in the constructor and cleared
 * last in unbind.
 */
public class MenuDetailFragment_ViewBinding extends MenuBaseFragment_ViewBinding {
  public MenuDetailFragment target;

  public View clickableView;

  public MenuDetailFragment_ViewBinding(MenuDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_customization, "field 'tabLayout'", TabLayout.class);
    target.rvMenuDetail = Utils.findRequiredViewAsType(source, R.id.rv_menu_detail, "field 'rvMenuDetail'", RecyclerView.class);
    clickableView = Utils.findRequiredView(source, R.id.tv_add_to_cart, "method 'onViewClicked'");
    // A debouncing listener lets a fast double tap reach onViewClicked only once.
    clickableView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MenuDetailFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tabLayout = null;
    target.rvMenuDetail = null;

    // Removes the listener so the view no longer holds the fragment.
    clickableView.setOnClickListener(null);
    clickableView = null;

    super.unbind();
  }
}
