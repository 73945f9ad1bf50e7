/*
 * Extends the location screen's bindings with the search border and the confirm-location button.
 * Clicks on the button go to target4.onViewClicked. unbind clears both bindings and then calls the
 * superclass.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.addlocation.LocationFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesLocationFragment_ViewBinding extends LocationFragment_ViewBinding {
  /**
   * Set to null by unbind. A second unbind therefore throws IllegalStateException.
   */
  public HardeesLocationFragment target4;

  public View confirmLocationButtonView;

  public HardeesLocationFragment_ViewBinding(HardeesLocationFragment target4, View source) {
    super(target4, source);

    this.target4 = target4;

    // Both lookups are required, so a layout without either id fails at bind time.
    target4.rlBorderAroundSearch = Utils.findRequiredViewAsType(source, R.id.rl_border_around_search, "field 'rlBorderAroundSearch'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm_location, "method 'onViewClicked'");
    confirmLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target4.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HardeesLocationFragment target4 = this.target4;
    if (target4 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target4 = null;

    target4.rlBorderAroundSearch = null;

    // The listener is removed first, so the button stops calling into the fragment after unbind.
    confirmLocationButtonView.setOnClickListener(null);
    confirmLocationButtonView = null;

    super.unbind();
  }
}
