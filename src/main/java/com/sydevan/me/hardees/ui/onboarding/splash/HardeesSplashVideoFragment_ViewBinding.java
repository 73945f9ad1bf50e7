/*
 * Attaches one debouncing click listener to each of the four splash controls; each listener
 * forwards to the fragment's onViewClicked. unbind detaches all four. The constructor fails if any
 * of these views is missing from the layout.
 */
package com.sydevan.me.hardees.ui.onboarding.splash;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.onboarding.splash.SplashVideoFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesSplashVideoFragment_ViewBinding extends SplashVideoFragment_ViewBinding {
  public HardeesSplashVideoFragment target;

  /**
   * Each view field is kept so that unbind can remove its listener.
   */
  public View view12;

  public View view13;

  public View view14;

  public View view15;

  public HardeesSplashVideoFragment_ViewBinding(final HardeesSplashVideoFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view12 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tandc, "method 'onViewClicked'");
    view13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip_login, "method 'onViewClicked'");
    view14 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_country, "method 'onViewClicked'");
    view15 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a second unbind; the target is cleared before the listeners are removed, and
    // the parent unbinds last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view12.setOnClickListener(null);
    view12 = null;
    view13.setOnClickListener(null);
    view13 = null;
    view14.setOnClickListener(null);
    view14 = null;
    view15.setOnClickListener(null);
    view15 = null;

    super.unbind();
  }
}
