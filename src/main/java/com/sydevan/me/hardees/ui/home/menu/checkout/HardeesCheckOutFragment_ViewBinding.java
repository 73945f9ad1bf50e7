/*
 * Looks up the checkout screen's views and stores them in HardeesCheckOutFragment's fields, after
 * the parent binding has filled the fields it declares. These are the pickup store's name, address
 * and status, the phone number, the order summary, the item ListView, the landmark and two
 * loyalty-earning views. No click listeners are set here. unbind nulls these same ten fields and
 * then defers to the parent, so the fragment must not read them after unbinding. The fragment
 * reference is the guard that lets unbind run only once.
 */
package com.sydevan.me.hardees.ui.home.menu.checkout;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesCheckOutFragment_ViewBinding extends CheckOutFragment_ViewBinding {
  /**
   * Holds the fragment until unbind nulls it; after that, any further unbind call throws.
   */
  public HardeesCheckOutFragment fragment;

  public HardeesCheckOutFragment_ViewBinding(HardeesCheckOutFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    // Each lookup throws if the id is missing or the view has another class. A layout that
    // disagrees with these fields therefore fails while the binding is built, and the fields set
    // before the failing one stay assigned.
    fragment.clPickupAddressDetails = Utils.findRequiredViewAsType(source, R.id.cl_pickup_address_details, "field 'clPickupAddressDetails'", ConstraintLayout.class);
    fragment.tvPickupStoreName = Utils.findRequiredViewAsType(source, R.id.tv_pickup_store_name, "field 'tvPickupStoreName'", AppCompatTextView.class);
    fragment.tvPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_pickup_address, "field 'tvPickupAddress'", AppCompatTextView.class);
    fragment.tvPickupStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_pickup_store_status, "field 'tvPickupStoreStatus'", AppCompatTextView.class);
    fragment.tvPhoneNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_value, "field 'tvPhoneNumberValue'", AppCompatTextView.class);
    fragment.tvOrderSummary = Utils.findRequiredViewAsType(source, R.id.tv_order_summary, "field 'tvOrderSummary'", AppCompatTextView.class);
    fragment.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
    fragment.tvLandmark = Utils.findRequiredViewAsType(source, R.id.tv_landmark, "field 'tvLandmark'", AppCompatTextView.class);
    fragment.tvLoyaltyEarningNotApplicable = Utils.findRequiredViewAsType(source, R.id.tv_loyalty_earning_not_applicable, "field 'tvLoyaltyEarningNotApplicable'", AppCompatTextView.class);
    fragment.ivEarningInfo = Utils.findRequiredViewAsType(source, R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing after the member is nulled.
    HardeesCheckOutFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // These mirror the constructor's assignments one for one. A view added above needs a matching
    // null here, or the fragment keeps it after unbind.
    fragment.clPickupAddressDetails = null;
    fragment.tvPickupStoreName = null;
    fragment.tvPickupAddress = null;
    fragment.tvPickupStoreStatus = null;
    fragment.tvPhoneNumberValue = null;
    fragment.tvOrderSummary = null;
    fragment.listViewItem = null;
    fragment.tvLandmark = null;
    fragment.tvLoyaltyEarningNotApplicable = null;
    fragment.ivEarningInfo = null;

    // The parent's fields are cleared last, in the reverse order of construction.
    super.unbind();
  }
}
