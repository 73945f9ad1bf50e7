/*
 * Connects a MyAddressesFragment to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's fields and attaches click listeners that forward to
 * onViewClicked for the two add buttons, the back icon and the change-country view. Those four
 * clicked views are also kept here so unbind can detach their listeners. unbind nulls the
 * fragment's view fields and listeners and can run only once; a second call throws.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class MyAddressesFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  public MyAddressesFragment target;

  /**
   * Clicked views are held here only so unbind can remove their click listeners.
   */
  public View addAddressesView;

  public View backView;

  public View addAddressView;

  public View changeCountryView;

  public MyAddressesFragment_ViewBinding(MyAddressesFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_add_addresses, "field 'btnAddAddresses' and method 'onViewClicked'");
    target.btnAddAddresses = Utils.castView(view, R.id.btn_add_addresses, "field 'btnAddAddresses'", AppCompatButton.class);
    addAddressesView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // processed, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvAddressList = Utils.findRequiredViewAsType(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivItemNotFound = Utils.findRequiredViewAsType(source, R.id.iv_item_not_found, "field 'ivItemNotFound'", AppCompatImageView.class);
    target.tvEmptyHeader = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
    target.tvEmptySubHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_sub_header, "field 'tvEmptySubHeader'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_address, "field 'btnAddAddress' and method 'onViewClicked'");
    target.btnAddAddress = Utils.castView(view, R.id.btn_add_address, "field 'btnAddAddress'", AppCompatButton.class);
    addAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clEmptyAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_address_container, "field 'clEmptyAddressContainer'", ConstraintLayout.class);
    // tv_change_country has no field in the fragment; it is looked up only to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_change_country, "method 'onViewClicked'");
    changeCountryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAddressesFragment target = this.target;
    // Clearing target before nulling fields makes a second unbind throw instead of touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddAddresses = null;
    target.rvAddressList = null;
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.ivItemNotFound = null;
    target.tvEmptyHeader = null;
    target.tvEmptySubHeader = null;
    target.btnAddAddress = null;
    target.clEmptyAddressContainer = null;

    // Removing the listeners stops these views from keeping references back to the fragment.
    addAddressesView.setOnClickListener(null);
    addAddressesView = null;
    backView.setOnClickListener(null);
    backView = null;
    addAddressView.setOnClickListener(null);
    addAddressView = null;
    changeCountryView.setOnClickListener(null);
    changeCountryView = null;
  }
}
