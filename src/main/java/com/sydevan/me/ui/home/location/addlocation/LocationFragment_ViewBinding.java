/*
 * Connects a location screen's layout to a LocationFragment. It fills the fragment's view fields
 * from a source view and sends clicks on fifteen views to the fragment's single onViewClicked
 * method. The constructor first lets the base binding bind its own views, then looks up and
 * type-checks each view of this class, failing at once if any is absent or of the wrong type.
 * unbind reverses this: it nulls the fragment's fields, detaches every click listener and finally
 * hands off to the base binding. Each view that gets a listener is kept in a view* field so unbind
 * can reach it later.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrolia.sdk.R;

/**
 * Adds this screen's bindings on top of those of LocationBaseFragment_ViewBinding. The base part
 * is set up before this class's lookups and torn down after this class's cleanup.
 */
public class LocationFragment_ViewBinding extends LocationBaseFragment_ViewBinding {
  /**
   * Bound fragment. It is non-null from construction until the first unbind call, and unbind uses
   * null to detect a second call.
   */
  public LocationFragment target;

  /**
   * Each view* field holds a view that has a click listener attached. For iv_marker, img_back and
   * iv_drop_down it is the only reference this binding keeps, since the fragment has no field for
   * them, so unbind needs these fields to detach their listeners.
   */
  public View viewIvBack;

  public View viewRbDelivery;

  public View viewRbPickup;

  public View viewIvCross;

  public View viewTvLogin;

  public View viewTvChangeLocation;

  public View viewBtnConfirmLocation;

  public View viewIvFetchLocation;

  public View viewTvPopUpYes;

  public View viewTvPopUpNo;

  public View viewIvFlag;

  public View viewBtnChangeCountry;

  public View viewIvMarker;

  public View viewImgBack;

  public View viewIvDropDown;

  public LocationFragment_ViewBinding(final LocationFragment target, View source) {
    // Runs the base binding first, so views declared in the base class are already set on target
    // before any lookup below. If the base lookup fails, nothing here is bound.
    super(target, source);

    // Kept so that unbind can clear the same fragment and can refuse a second call.
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The quoted text goes into that
    // error message, naming the field and handler that needed the view.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView throws if the found view is not an AppCompatImageView. The error names the field,
    // so a layout change to another widget type fails at binding time, not later at use.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. All fifteen
    // listeners call the same onViewClicked and pass the clicked view, so that method can only
    // tell the sources apart through that argument. The anonymous class captures target, which is
    // why unbind removes these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check in one call. It is used for
    // views that only need a field and no click handler.
    target.etSearchAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_search_address, "field 'etSearchAddress'", AppCompatAutoCompleteTextView.class);
    // Bound as a plain View with no cast, so any widget type under this id is accepted.
    target.vSeparator = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_separator, "field 'vSeparator'");
    target.addressLoginContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.address_login_container, "field 'addressLoginContainer'", LinearLayout.class);
    target.tvDeliveryTypeLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_delivery_type_label, "field 'tvDeliveryTypeLabel'", AppCompatTextView.class);
    // Of the radio buttons, only rbDelivery and rbPickup get click listeners. rbHome, rbOffice,
    // rbHotel, rbOther and rbDineIn are only bound as fields.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.rb_delivery, "field 'rbDelivery' and method 'onViewClicked'");
    target.rbDelivery = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.rb_delivery, "field 'rbDelivery'", RadioButton.class);
    viewRbDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.rb_pickup, "field 'rbPickup' and method 'onViewClicked'");
    target.rbPickup = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.rb_pickup, "field 'rbPickup'", RadioButton.class);
    viewRbPickup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The group is bound after its buttons. Each call is an independent lookup under source, so
    // this order does not affect the result.
    target.rgDelType = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rg_del_type, "field 'rgDelType'", RadioGroup.class);
    target.etBuildingName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_building_name, "field 'etBuildingName'", AppCompatEditText.class);
    target.tilBuildingName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_building_name, "field 'tilBuildingName'", TextInputLayout.class);
    target.etFlatNo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_flat_no, "field 'etFlatNo'", AppCompatEditText.class);
    target.tilFlatLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_flat_label, "field 'tilFlatLabel'", TextInputLayout.class);
    target.tvTagLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_tag_label, "field 'tvTagLabel'", AppCompatTextView.class);
    target.rbHome = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbOffice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_office, "field 'rbOffice'", RadioButton.class);
    target.rbHotel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_hotel, "field 'rbHotel'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_other, "field 'rbOther'", RadioButton.class);
    target.rgAddType = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rg_add_type, "field 'rgAddType'", RadioGroup.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_address, "field 'tvAddress'", AppCompatEditText.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.til_address, "field 'tilAddress'", TextInputLayout.class);
    target.placeSearchCont = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.place_search_cont, "field 'placeSearchCont'", RelativeLayout.class);
    target.tagScrollView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tag_scroll_view, "field 'tagScrollView'", HorizontalScrollView.class);
    // tvLogin is cast to AppCompatButton despite its tv prefix. The cast follows the class given
    // here, not the name, and the same holds for tvChangeLocation, tvPopUpYes and tvPopUpNo.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_login, "field 'tvLogin'", AppCompatButton.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_change_location, "field 'tvChangeLocation' and method 'onViewClicked'");
    target.tvChangeLocation = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_change_location, "field 'tvChangeLocation'", AppCompatButton.class);
    viewTvChangeLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_confirm_location, "field 'btnConfirmLocation' and method 'onViewClicked'");
    target.btnConfirmLocation = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_confirm_location, "field 'btnConfirmLocation'", AppCompatButton.class);
    viewBtnConfirmLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_fetch_location, "field 'ivFetchLocation' and method 'onViewClicked'");
    target.ivFetchLocation = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_fetch_location, "field 'ivFetchLocation'", AppCompatImageView.class);
    viewIvFetchLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field and id keep the spelling vTriange / v_triange. Both must match the layout exactly,
    // so correcting only one side breaks the lookup.
    target.vTriange = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_triange, "field 'vTriange'");
    target.tvMarkerTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_marker_title, "field 'tvMarkerTitle'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_cross, "field 'ivCross' and method 'onViewClicked'");
    target.ivCross = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_cross, "field 'ivCross'", AppCompatImageView.class);
    viewIvCross = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id comes from com.pelrolia.sdk.R, as iv_back and tv_description do, while the rest come
    // from com.qtr.hardeesburger.fastfood.R. Whichever class supplies it, the id must resolve to a
    // view inside source.
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    // From here the lookups go back to com.qtr.hardeesburger.fastfood.R ids, as do all the
    // remaining ones except tv_description.
    target.flMapContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
    target.clAddressContainerView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_address_container_view, "field 'clAddressContainerView'", ConstraintLayout.class);
    target.llNoResultPopup = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_no_result_popup, "field 'llNoResultPopup'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_popup_yes, "field 'tvPopUpYes' and method 'onViewClicked'");
    target.tvPopUpYes = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_popup_yes, "field 'tvPopUpYes'", AppCompatButton.class);
    viewTvPopUpYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_popup_no, "field 'tvPopUpNo' and method 'onViewClicked'");
    target.tvPopUpNo = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_popup_no, "field 'tvPopUpNo'", AppCompatButton.class);
    viewTvPopUpNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPopUpMsg = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_no_result_popup_msg, "field 'tvPopUpMsg'", AppCompatTextView.class);
    // The field name tvPopUpTittle is the one the fragment declares, while the id is
    // tv_no_result_popup_title. Renaming the field means changing both this line and the matching
    // line in unbind.
    target.tvPopUpTittle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_no_result_popup_title, "field 'tvPopUpTittle'", AppCompatTextView.class);
    target.llDescription = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_description, "field 'llDescription'", LinearLayout.class);
    // The id iv_flag maps to the fragment field ivCountryFlag, while the listener holder is named
    // viewIvFlag after the id. Only the id decides which view is found.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_flag, "field 'ivCountryFlag' and method 'onViewClicked'");
    target.ivCountryFlag = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_flag, "field 'ivCountryFlag'", AppCompatImageView.class);
    viewIvFlag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOutSideOfPolygon = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_out_side_of_polygon, "field 'llOutSideOfPolygon'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_change_country, "field 'btnChangeCountry' and method 'onViewClicked'");
    target.btnChangeCountry = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_change_country, "field 'btnChangeCountry'", AppCompatButton.class);
    viewBtnChangeCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDropCartMsg = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_drop_cart_msg, "field 'tvDropCartMsg'", AppCompatTextView.class);
    // Uses the same R class as iv_back and cl_container. A layout that defines tv_description only
    // under the other R class would make this lookup throw.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.rbDineIn = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rb_dine_in, "field 'rbDineIn'", RadioButton.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_location, "field 'tvLocation'", AppCompatTextView.class);
    target.consChooseLocation = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cons_choose_location, "field 'consChooseLocation'", ConstraintLayout.class);
    target.consConfirmLocation = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cons_confirm_location, "field 'consConfirmLocation'", ConstraintLayout.class);
    target.tvErrorLocation = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_error_location, "field 'tvErrorLocation'", AppCompatTextView.class);
    // No fragment field is bound here, so the error text names only the method. The view is
    // reachable only through viewIvMarker, and the same pattern follows for img_back and
    // iv_drop_down.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_marker, "method 'onViewClicked'");
    viewIvMarker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_drop_down, "method 'onViewClicked'");
    viewIvDropDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called at most once per binding. A second call throws instead of silently doing
   * nothing.
   */
  @Override
  public void unbind() {
    LocationFragment target = this.target;
    // The local copy is taken before the field is cleared, so the fragment can still be reached
    // for the cleanup below. The message "Bindings already cleared." signals a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field cleanup, so the binding no longer references the fragment even
    // while the rest of the method runs.
    this.target = null;

    // Every fragment field assigned in the constructor is reset to null here. The fragment then
    // holds no stale views after its layout is gone, and a field added to the constructor needs a
    // matching line in this list.
    target.ivBack = null;
    target.etSearchAddress = null;
    target.vSeparator = null;
    target.addressLoginContainer = null;
    target.tvDeliveryTypeLabel = null;
    target.rbDelivery = null;
    target.rbPickup = null;
    target.rgDelType = null;
    target.etBuildingName = null;
    target.tilBuildingName = null;
    target.etFlatNo = null;
    target.tilFlatLabel = null;
    target.tvTagLabel = null;
    target.rbHome = null;
    target.rbOffice = null;
    target.rbHotel = null;
    target.rbOther = null;
    target.rgAddType = null;
    target.tvAddress = null;
    target.tilAddress = null;
    target.placeSearchCont = null;
    target.tagScrollView = null;
    target.tvLogin = null;
    target.tvChangeLocation = null;
    target.btnConfirmLocation = null;
    target.ivFetchLocation = null;
    target.vTriange = null;
    target.tvMarkerTitle = null;
    target.ivCross = null;
    target.clContainer = null;
    target.flMapContainer = null;
    target.clAddressContainer = null;
    target.clAddressContainerView = null;
    target.llNoResultPopup = null;
    target.tvPopUpYes = null;
    target.tvPopUpNo = null;
    target.tvPopUpMsg = null;
    target.tvPopUpTittle = null;
    target.llDescription = null;
    target.ivCountryFlag = null;
    target.llOutSideOfPolygon = null;
    target.btnChangeCountry = null;
    target.tvDropCartMsg = null;
    target.tvDescription = null;
    target.rbDineIn = null;
    target.tvLocation = null;
    target.consChooseLocation = null;
    target.consConfirmLocation = null;
    target.tvErrorLocation = null;

    // Each listener is removed before its holder is dropped. Because the anonymous listeners
    // capture target and this binding, a view that outlived the binding would otherwise keep both
    // reachable and could still call onViewClicked on a fragment whose fields are all null.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRbDelivery.setOnClickListener(null);
    viewRbDelivery = null;
    viewRbPickup.setOnClickListener(null);
    viewRbPickup = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewTvChangeLocation.setOnClickListener(null);
    viewTvChangeLocation = null;
    viewBtnConfirmLocation.setOnClickListener(null);
    viewBtnConfirmLocation = null;
    viewIvFetchLocation.setOnClickListener(null);
    viewIvFetchLocation = null;
    viewIvCross.setOnClickListener(null);
    viewIvCross = null;
    viewTvPopUpYes.setOnClickListener(null);
    viewTvPopUpYes = null;
    viewTvPopUpNo.setOnClickListener(null);
    viewTvPopUpNo = null;
    viewIvFlag.setOnClickListener(null);
    viewIvFlag = null;
    viewBtnChangeCountry.setOnClickListener(null);
    viewBtnChangeCountry = null;
    // These three views have no fragment field, so this is their only cleanup. Dropping them from
    // this list would leave their listeners attached.
    viewIvMarker.setOnClickListener(null);
    viewIvMarker = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewIvDropDown.setOnClickListener(null);
    viewIvDropDown = null;

    // The base binding is torn down last, the reverse of the constructor, which called super
    // first. This class's state is therefore fully cleared before the base class clears its own.
    super.unbind();
  }
}
