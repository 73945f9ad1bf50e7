/*
 * Connects a LocationAddressBottomSheet to its layout. The constructor resolves each required view
 * by id into the sheet's fields and gives six views a debouncing listener that forwards clicks to
 * the sheet's onViewClicked. It has no base binding, so it implements Unbinder itself and does all
 * the work in this one class. Those six clickable views are kept in private fields so unbind can
 * detach their listeners after clearing the sheet's fields; unbind may run once per binding.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputLayout;
import com.qtr.hardeesburger.fastfood.R;

/**
 * ButterKnife binding of LocationAddressBottomSheet: binds its @BindView fields and routes its @OnClick views, as the
 * ButterKnife annotation processor generates it.
 */
public class LocationAddressBottomSheet_ViewBinding implements Unbinder {
  /**
   * The bottom sheet being bound; it is null after unbind, which is what the repeat-call check
   * tests.
   */
  private LocationAddressBottomSheet target;

  /**
   * The six views given click listeners, kept so unbind can remove exactly those listeners.
   */
  private View viewLlHome;
  private View viewLlOffice;
  private View viewLlOther;
  private View viewLlHotel;
  private View viewTvChangeLocation;
  private View viewBtnContinue;

  /**
   * Must run on the main thread, and source has to contain every id below. Otherwise the lookup
   * throws IllegalStateException naming the quoted field, and the sheet is left partly bound.
   */
  @UiThread
  public LocationAddressBottomSheet_ViewBinding(final LocationAddressBottomSheet target, View source) {

    this.target = target;

    View view;
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
    // tv_change_location is an AppCompatButton despite its tv prefix. It is found once, cast for
    // the field, stored, then given a listener, so all three refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    viewTvChangeLocation = view;
    // A click is dropped while an earlier accepted click from any DebouncingOnClickListener still
    // has its posted re-enable pending. Rapid taps on change-location, Continue or a tag row
    // therefore fire once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call this one method with the clicked view, so the sheet must
        // distinguish change-location, continue and the four tag rows by p0.
        target.onViewClicked(p0);
      }
    });
    // The three radio buttons and their group get no listener here, so selection changes have to
    // be observed by the sheet itself.
    target.buildingRadio = Utils.findRequiredViewAsType(source, R.id.buildingRadio, "field 'buildingRadio'", RadioButton.class);
    target.villaRadio = Utils.findRequiredViewAsType(source, R.id.villaRadio, "field 'villaRadio'", RadioButton.class);
    target.compoundRadio = Utils.findRequiredViewAsType(source, R.id.compoundRadio, "field 'compoundRadio'", RadioButton.class);
    target.buildingAndVillaRadioGroup = Utils.findRequiredViewAsType(source, R.id.buildingAndVillaRadioGroup, "field 'buildingAndVillaRadioGroup'", RadioGroup.class);
    target.etBuildingName = Utils.findRequiredViewAsType(source, R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
    target.etFlatNo = Utils.findRequiredViewAsType(source, R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
    target.etFloorNumber = Utils.findRequiredViewAsType(source, R.id.et_floor_number, "field 'etFloorNumber'", AppCompatEditText.class);
    target.etStreetArea = Utils.findRequiredViewAsType(source, R.id.et_street_area, "field 'etStreetArea'", AppCompatEditText.class);
    target.etVillaName = Utils.findRequiredViewAsType(source, R.id.et_villa_name, "field 'etVillaName'", AppCompatEditText.class);
    target.etCompoundName = Utils.findRequiredViewAsType(source, R.id.et_compound_name, "field 'etCompoundName'", AppCompatEditText.class);
    // The field etDeliveryInstructions is bound to the et_reach id, which pairs with tilReach
    // below, not to an id named after the field.
    target.etDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.et_reach, "field 'etDeliveryInstructions'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onViewClicked'");
    target.btnContinue = Utils.castView(view, R.id.btn_continue, "field 'btnContinue'", AppCompatButton.class);
    viewBtnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The home, office, other and hotel rows follow the same find, cast, store and listen pattern;
    // each row's text and tick image are bound separately further down.
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    target.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    viewLlHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_office, "field 'llOffice' and method 'onViewClicked'");
    target.llOffice = Utils.castView(view, R.id.ll_office, "field 'llOffice'", LinearLayout.class);
    viewLlOffice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_other, "field 'llOther' and method 'onViewClicked'");
    target.llOther = Utils.castView(view, R.id.ll_other, "field 'llOther'", LinearLayout.class);
    viewLlOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hotel, "field 'llHotel' and method 'onViewClicked'");
    target.llHotel = Utils.castView(view, R.id.ll_hotel, "field 'llHotel'", LinearLayout.class);
    viewLlHotel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", AppCompatTextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", AppCompatTextView.class);
    target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", AppCompatTextView.class);
    target.tvHotel = Utils.findRequiredViewAsType(source, R.id.tv_hotel, "field 'tvHotel'", AppCompatTextView.class);
    target.tvTagLabel = Utils.findRequiredViewAsType(source, R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
    target.tvCompleteAddrssLabel = Utils.findRequiredViewAsType(source, R.id.tv_complete_addrss_label, "field 'tvCompleteAddrssLabel'", AppCompatTextView.class);
    target.ivTickHome = Utils.findRequiredViewAsType(source, R.id.iv_tick_home, "field 'ivTickHome'", ImageView.class);
    target.ivTickOffice = Utils.findRequiredViewAsType(source, R.id.iv_tick_office, "field 'ivTickOffice'", ImageView.class);
    target.ivTickHotel = Utils.findRequiredViewAsType(source, R.id.iv_tick_hotel, "field 'ivTickHotel'", ImageView.class);
    target.ivTickOther = Utils.findRequiredViewAsType(source, R.id.iv_tick_other, "field 'ivTickOther'", ImageView.class);
    target.tagScrollView = Utils.findRequiredViewAsType(source, R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    target.tilBuildingName = Utils.findRequiredViewAsType(source, R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
    target.tilFlatNumber = Utils.findRequiredViewAsType(source, R.id.til_flat_number, "field 'tilFlatNumber'", TextInputLayout.class);
    target.tilFloorNumber = Utils.findRequiredViewAsType(source, R.id.til_floor_number, "field 'tilFloorNumber'", TextInputLayout.class);
    target.tilStreetArea = Utils.findRequiredViewAsType(source, R.id.til_street_area, "field 'tilStreetArea'", TextInputLayout.class);
    target.tilVillaName = Utils.findRequiredViewAsType(source, R.id.til_villa_name, "field 'tilVillaName'", TextInputLayout.class);
    target.tilCompoundName = Utils.findRequiredViewAsType(source, R.id.til_compound_name, "field 'tilCompoundName'", TextInputLayout.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    target.tilReach = Utils.findRequiredViewAsType(source, R.id.til_reach, "field 'tilReach'", TextInputLayout.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
    // ivRibbon is typed only as View, so the sheet can use only View methods on it without a cast.
    target.ivRibbon = Utils.findRequiredViewAsType(source, R.id.iv_ribbon, "field 'ivRibbon'", View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationAddressBottomSheet target = this.target;
    // Checking and clearing target first turns a repeat call into an IllegalStateException instead
    // of a NullPointerException on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the sheet from holding views of a dismissed layout.
    target.tvAddress = null;
    target.tvChangeLocation = null;
    target.buildingRadio = null;
    target.villaRadio = null;
    target.compoundRadio = null;
    target.buildingAndVillaRadioGroup = null;
    target.etBuildingName = null;
    target.etFlatNo = null;
    target.etFloorNumber = null;
    target.etStreetArea = null;
    target.etVillaName = null;
    target.etCompoundName = null;
    target.etDeliveryInstructions = null;
    target.btnContinue = null;
    target.llHome = null;
    target.llOffice = null;
    target.llOther = null;
    target.llHotel = null;
    target.tvHome = null;
    target.tvOffice = null;
    target.tvOther = null;
    target.tvHotel = null;
    target.tvTagLabel = null;
    target.tvCompleteAddrssLabel = null;
    target.ivTickHome = null;
    target.ivTickOffice = null;
    target.ivTickHotel = null;
    target.ivTickOther = null;
    target.tagScrollView = null;
    target.tilBuildingName = null;
    target.tilFlatNumber = null;
    target.tilFloorNumber = null;
    target.tilStreetArea = null;
    target.tilVillaName = null;
    target.tilCompoundName = null;
    target.nestedScroll = null;
    target.tilReach = null;
    target.tilAddress = null;
    target.ivRibbon = null;

    // The listeners captured target, so removing them stops these views from holding the sheet.
    // All six are non-null because the constructor either set each one or threw.
    viewLlHome.setOnClickListener(null);
    viewLlHome = null;
    viewLlOffice.setOnClickListener(null);
    viewLlOffice = null;
    viewLlOther.setOnClickListener(null);
    viewLlOther = null;
    viewLlHotel.setOnClickListener(null);
    viewLlHotel = null;
    viewTvChangeLocation.setOnClickListener(null);
    viewTvChangeLocation = null;
    viewBtnContinue.setOnClickListener(null);
    viewBtnContinue = null;
  }
}
