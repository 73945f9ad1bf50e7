/*
 * Wires the saved-address screen's views into the SavedAddressFragment's fields and sends taps on
 * three of them to its onViewClicked. It builds on the base location binding, which the
 * constructor runs first through super. Every lookup fails fast through ButterKnife's Utils if the
 * view is missing or of the wrong type. The three clickable views are also kept in this class's
 * own fields. unbind may run only once: it clears the fragment's fields, removes the three click
 * listeners and then runs the base unbind.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.pelrolia.sdk.R;

public class SavedAddressFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  public SavedAddressFragment target;

  /**
   * Keeps a reference to the back view apart from the fragment's ivBack field, so unbind can still
   * remove its listener after that field is nulled.
   */
  public View viewIvBack;

  public View viewTvCurrentLoc;

  public View viewTvAddAddressLabel;

  public SavedAddressFragment_ViewBinding(final SavedAddressFragment target, View source) {
    // The base bindings are made before this class's own, and unbind undoes them in reverse by
    // calling super.unbind last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is not in source; the description string names the field
    // and the method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through, so one fragment handler serves all three clickable
        // views.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType finds and casts in one step, and throws if the view is missing or not
    // of the given class.
    target.tvDeliveryTypeLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_delivery_type_label, "field 'tvDeliveryTypeLabel'", AppCompatTextView.class);
    target.rbDelivery = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_delivery, "field 'rbDelivery'", RadioButton.class);
    target.rbPickup = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_pickup, "field 'rbPickup'", RadioButton.class);
    target.rgDelType = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rg_del_type, "field 'rgDelType'", RadioGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvSavedAddressLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_saved_address_label, "field 'tvSavedAddressLabel'", AppCompatTextView.class);
    target.rvSavedAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_saved_address, "field 'rvSavedAddress'", RecyclerView.class);
    target.tvRecentAddressLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_recent_address_label, "field 'tvRecentAddressLabel'", AppCompatTextView.class);
    target.rvRecentAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rv_recent_address, "field 'rvRecentAddress'", RecyclerView.class);
    // Same pattern as ivBack: the lookup and the cast are split so the raw view can be kept for
    // removing its listener later.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_current_loc, "field 'tvCurrentLoc' and method 'onViewClicked'");
    target.tvCurrentLoc = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_current_loc, "field 'tvCurrentLoc'", TextView.class);
    viewTvCurrentLoc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clSavedAddressContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_saved_address_container, "field 'clSavedAddressContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_add_address_label, "field 'tvAddAddressLabel' and method 'onViewClicked'");
    target.tvAddAddressLabel = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_add_address_label, "field 'tvAddAddressLabel'", AppCompatTextView.class);
    viewTvAddAddressLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rbDineIn = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_dine_in, "field 'rbDineIn'", RadioButton.class);
  }

  @Override
  public void unbind() {
    SavedAddressFragment target = this.target;
    // Makes unbind single-use: target is cleared just below, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the fragment keeps no references into the released view tree.
    target.ivBack = null;
    target.tvDeliveryTypeLabel = null;
    target.rbDelivery = null;
    target.rbPickup = null;
    target.rgDelType = null;
    target.toolbar = null;
    target.tvSavedAddressLabel = null;
    target.rvSavedAddress = null;
    target.tvRecentAddressLabel = null;
    target.rvRecentAddress = null;
    target.tvCurrentLoc = null;
    target.clSavedAddressContainer = null;
    target.tvAddAddressLabel = null;
    target.rbDineIn = null;

    // Listeners are removed through the saved views, because the fragment fields were nulled
    // above.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCurrentLoc.setOnClickListener(null);
    viewTvCurrentLoc = null;
    viewTvAddAddressLabel.setOnClickListener(null);
    viewTvAddAddressLabel = null;

    // The base teardown runs last, after this class has released its own fields.
    super.unbind();
  }
}
