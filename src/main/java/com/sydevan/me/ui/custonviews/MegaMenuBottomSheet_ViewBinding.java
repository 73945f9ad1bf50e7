/*
 * Connects MegaMenuBottomSheet's fields to views in the inflated sheet, and its close icon's
 * clicks to onViewClicked. The constructor looks up each id and fails if a view is missing or of
 * the wrong type. unbind clears those fields and the listener, and may run only once.
 */
package com.sydevan.me.ui.custonviews;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class MegaMenuBottomSheet_ViewBinding implements Unbinder {
  public MegaMenuBottomSheet target;

  public View ivCloseView;

  public MegaMenuBottomSheet_ViewBinding(final MegaMenuBottomSheet target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    ivCloseView = view;
    // The debouncing listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.rvMegaMenu = Utils.findRequiredViewAsType(source, R.id.rv_mega_menu, "field 'rvMegaMenu'", RecyclerView.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MegaMenuBottomSheet target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.rlTitle = null;
    target.rvMegaMenu = null;
    target.bottomSheet = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
