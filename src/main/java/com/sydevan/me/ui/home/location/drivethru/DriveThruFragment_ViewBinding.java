/*
 * Connects a DriveThruFragment to the views of its inflated layout and later undoes that link. The
 * constructor lets the base location binding bind its part first. It then fills the fragment's
 * view fields by id, including the pickup and carhop images, radio buttons and their titles.
 * Fifteen views get a debouncing listener that routes every tap to the fragment's single
 * onViewClicked(View). Those views are also kept here so that unbind can clear their listeners
 * before nulling the fragment fields and unbinding the base binding.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.qr.ui.QRCodeReaderView;
import com.qtr.hardeesburger.fastfood.R;

/**
 * ButterKnife binding of DriveThruFragment: binds its @BindView fields and routes its @OnClick views, as the
 * ButterKnife annotation processor generates it.
 */
public class DriveThruFragment_ViewBinding extends com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind checks it for null and clears it, so calling unbind a second
   * time throws instead of clearing twice.
   */
  private DriveThruFragment target;

  /**
   * One reference per view that received a click listener, kept only for unbind. The QR icon, back
   * arrow, scan row, store-manually button, title and open-map text have no fragment field, so
   * these references are the only way to reach them later.
   */
  private View viewBtnPickupProceed;
  private View viewMapviewcontainer;
  private View viewLlManualInputContainer;
  private View viewIvQr;
  private View viewTvManualSubmit;
  private View viewEtManualStore;
  private View viewIvBack;
  private View viewGuidelinetxt;
  private View viewTvScanQr;
  private View viewFrameUseScanQr;
  private View viewLlScanQr;
  private View viewBtnstoremanually;
  private View viewTitle;
  private View viewBtnUseMyCurrentLocation;
  private View viewTxtopenmap;

  /**
   * Must run on the main thread with source holding every id below. Any missing id or wrong view
   * class throws IllegalStateException with the quoted description, and fields bound before the
   * failure stay set.
   */
  @UiThread
  public DriveThruFragment_ViewBinding(final DriveThruFragment target, View source) {
    // The base binding runs first, so fields declared in the base fragment class exist before the
    // DriveThru-specific ones.
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is found, cast into its fragment field when there is one,
    // remembered for unbind and then given a listener.
    View view;
    // Lookup and cast in one call, for views that need a field but no click handling. The
    // description string only appears in the error message.
    target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
    target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
    // The instructions box is bound twice: once as its TextInputLayout wrapper and once as the
    // inner AppCompatEditText.
    target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
    target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
    // The description lists both the field and the handler, so a failed lookup reports every
    // binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed' and method 'onViewClicked'");
    target.btnPickupProceed = Utils.castView(view, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
    viewBtnPickupProceed = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // re-enabled on the main thread. Because the gate is shared by all such listeners, a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All listeners call one handler with the tapped view, so onViewClicked has to tell the
        // views apart itself, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
    view = Utils.findRequiredView(source, R.id.guidelineTxt, "field 'guideLineText' and method 'onViewClicked'");
    target.guideLineText = Utils.castView(view, R.id.guidelineTxt, "field 'guideLineText'", TextView.class);
    viewGuidelinetxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field switchMapView is bound to the id mapViewContainer. The field called
    // mapViewContainer, next, comes from frame_storemap_container.
    view = Utils.findRequiredView(source, R.id.mapViewContainer, "field 'switchMapView' and method 'onViewClicked'");
    target.switchMapView = Utils.castView(view, R.id.mapViewContainer, "field 'switchMapView'", ConstraintLayout.class);
    viewMapviewcontainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This FrameLayout is a different view from the ConstraintLayout held in switchMapView,
    // despite the shared name.
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.frame_storemap_container, "field 'mapViewContainer'", FrameLayout.class);
    target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
    target.clManualSelectionView = Utils.findRequiredViewAsType(source, R.id.cl_manual_selection_view, "field 'clManualSelectionView'", ConstraintLayout.class);
    // The manual input container is clickable on its own, apart from the edit text inside it.
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "field 'llManualInputContainer' and method 'onViewClicked'");
    target.llManualInputContainer = Utils.castView(view, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
    viewLlManualInputContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
    target.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
    target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
    // The manual store edit text is clickable too, so a tap on it reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_manual_store, "field 'etManualStore' and method 'onViewClicked'");
    target.etManualStore = Utils.castView(view, R.id.et_manual_store, "field 'etManualStore'", AppCompatEditText.class);
    viewEtManualStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual_submit, "field 'tvManualSubmit' and method 'onViewClicked'");
    target.tvManualSubmit = Utils.castView(view, R.id.tv_manual_submit, "field 'tvManualSubmit'", AppCompatTextView.class);
    viewTvManualSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The pickup and carhop images and radio buttons are bound only as fields. Selecting a radio
    // button fires no listener set here.
    target.ivPickup = Utils.findRequiredViewAsType(source, R.id.iv_pickup, "field 'ivPickup'", AppCompatImageView.class);
    target.ivCarhop = Utils.findRequiredViewAsType(source, R.id.iv_carhop, "field 'ivCarhop'", AppCompatImageView.class);
    target.rbPickupPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup_pickup, "field 'rbPickupPickup'", AppCompatRadioButton.class);
    target.rbPickupCarhop = Utils.findRequiredViewAsType(source, R.id.rb_pickup_carhop, "field 'rbPickupCarhop'", AppCompatRadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation' and method 'onViewClicked'");
    target.btnUseMyCurrentLocation = Utils.castView(view, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
    viewBtnUseMyCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the dine-in binding, the scan-QR text is both a field and a click target here.
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scan_qr, "field 'tvScanQr'", AppCompatTextView.class);
    viewTvScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr' and method 'onViewClicked'");
    target.frameUseScanQr = Utils.castView(view, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
    viewFrameUseScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
    target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    target.vCityAnchor = Utils.findRequiredViewAsType(source, R.id.v_city_anchor, "field 'vCityAnchor'", View.class);
    target.vStateAnchor = Utils.findRequiredViewAsType(source, R.id.v_state_anchor, "field 'vStateAnchor'", View.class);
    target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
    // This field keeps its snake_case name, so the fragment must declare it exactly as
    // cl_pickup_delivery_container for this assignment to compile.
    target.cl_pickup_delivery_container = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'cl_pickup_delivery_container'", ConstraintLayout.class);
    target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
    target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
    // Title and subtitle texts for both radio options are bound as plain fields, in carhop then
    // pickup order.
    target.tvPickupCarhopRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_title, "field 'tvPickupCarhopRadioTitle'", AppCompatTextView.class);
    target.tvPickupCarhopRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_subtitle, "field 'tvPickupCarhopRadioSubtitle'", AppCompatTextView.class);
    target.tvPickupPickupRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_title, "field 'tvPickupPickupRadioTitle'", AppCompatTextView.class);
    target.tvPickupPickupRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_subtitle, "field 'tvPickupPickupRadioSubtitle'", AppCompatTextView.class);
    target.vPickupDeliveryInstructionAnchor = Utils.findRequiredViewAsType(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'", View.class);
    target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
    // llTypePickup is typed as ConstraintLayout despite its name, so the layout view with that id
    // must be a ConstraintLayout or the cast throws.
    target.llTypePickup = Utils.findRequiredViewAsType(source, R.id.ll_type_pickup, "field 'llTypePickup'", ConstraintLayout.class);
    target.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
    // From here on each view gets a listener but no fragment field. The back arrow and title ids
    // come from the app's own R class.
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    viewIvQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_qr, "method 'onViewClicked'");
    viewLlScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnStoreManually, "method 'onViewClicked'");
    viewBtnstoremanually = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The open-map text is the last listener. Together with the earlier ones it makes fifteen
    // views routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.txtOpenMap, "method 'onViewClicked'");
    viewTxtopenmap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other step. A repeated
    // call then hits the null check and throws.
    DriveThruFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the fragment no longer holds views after unbind. Fragment code that
    // reads them afterwards gets null.
    target.etCityAuto = null;
    target.etStoreAuto = null;
    target.tilDeliveryInstructions = null;
    target.tvDeliveryInstructions = null;
    target.btnPickupProceed = null;
    target.qrCodeView = null;
    target.guideLineText = null;
    target.switchMapView = null;
    target.mapViewContainer = null;
    target.clManualContainer = null;
    target.clManualSelectionView = null;
    target.llManualInputContainer = null;
    target.llDropDown = null;
    target.ivManualInputStore = null;
    target.tvManualStoreLabel = null;
    target.etManualStore = null;
    target.tvManualSubmit = null;
    target.ivPickup = null;
    target.ivCarhop = null;
    target.rbPickupPickup = null;
    target.rbPickupCarhop = null;
    target.btnUseMyCurrentLocation = null;
    target.tvScanQr = null;
    target.frameUseScanQr = null;
    target.rvBanner = null;
    target.clPickupContainer = null;
    target.tvStorePickupSubtitle = null;
    target.rvStores = null;
    target.nestedScroll = null;
    target.vCityAnchor = null;
    target.vStateAnchor = null;
    target.tvDeliveryInstructionTitle = null;
    target.tvPickupDeliveryInstructionMaxCounter = null;
    target.tvPickupDeliveryInstructionHelper = null;
    target.cl_pickup_delivery_container = null;
    target.tvStoreDetailTitle = null;
    target.clPickupScrollContainer = null;
    target.tvPickupCarhopRadioTitle = null;
    target.tvPickupCarhopRadioSubtitle = null;
    target.tvPickupPickupRadioTitle = null;
    target.tvPickupPickupRadioSubtitle = null;
    target.vPickupDeliveryInstructionAnchor = null;
    target.tvStorePickupTitle = null;
    target.llTypePickup = null;
    target.tvStoreManuallyLabel = null;

    // Each listener captures the fragment, so clearing it removes the path from the views back to
    // the fragment. The kept reference is dropped next. These calls require a completed
    // constructor, because every kept view must be non-null.
    viewBtnPickupProceed.setOnClickListener(null);
    viewBtnPickupProceed = null;
    viewMapviewcontainer.setOnClickListener(null);
    viewMapviewcontainer = null;
    viewLlManualInputContainer.setOnClickListener(null);
    viewLlManualInputContainer = null;
    viewIvQr.setOnClickListener(null);
    viewIvQr = null;
    viewTvManualSubmit.setOnClickListener(null);
    viewTvManualSubmit = null;
    viewEtManualStore.setOnClickListener(null);
    viewEtManualStore = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewGuidelinetxt.setOnClickListener(null);
    viewGuidelinetxt = null;
    viewTvScanQr.setOnClickListener(null);
    viewTvScanQr = null;
    viewFrameUseScanQr.setOnClickListener(null);
    viewFrameUseScanQr = null;
    viewLlScanQr.setOnClickListener(null);
    viewLlScanQr = null;
    viewBtnstoremanually.setOnClickListener(null);
    viewBtnstoremanually = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewBtnUseMyCurrentLocation.setOnClickListener(null);
    viewBtnUseMyCurrentLocation = null;
    viewTxtopenmap.setOnClickListener(null);
    viewTxtopenmap = null;

    // The base binding is unbound last, the reverse of the constructor, where it was bound first.
    super.unbind();
  }
}
