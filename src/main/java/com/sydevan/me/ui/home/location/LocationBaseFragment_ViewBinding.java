/*
 * ButterKnife binding that fills the fragment's two view fields from an inflated view and clears
 * them again on unbind.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qtr.hardeesburger.fastfood.R;

public class LocationBaseFragment_ViewBinding implements Unbinder {
  public LocationBaseFragment target;

  /**
   * Fails with an exception naming the field if either id is absent or has another type.
   */
  public LocationBaseFragment_ViewBinding(LocationBaseFragment target, View source) {
    this.target = target;

    target.llLocationContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'llLocationContainer'", LinearLayout.class);
    target.tbDeliveryType = Utils.findRequiredViewAsType(source, R.id.tb_delivery_type, "field 'tbDeliveryType'", TabLayout.class);
  }

  @Override
  public void unbind() {
    LocationBaseFragment target = this.target;
    // A second unbind throws; the target reference is dropped before its fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLocationContainer = null;
    target.tbDeliveryType = null;
  }
}
