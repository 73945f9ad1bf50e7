/*
 * Looks up CarhopFragment's views by id in the source view, after the base LocationBaseFragment
 * binding has done its part. Each result is stored into a fragment field, and taps on eighteen
 * views are routed to the fragment's one onViewClicked. Every view with a click listener is also
 * kept in a private field, so unbind can remove the listeners. unbind can run only once: it clears
 * the fragment fields, detaches the listeners, then lets the base binding clear its own part.
 */
package com.sydevan.me.ui.home.location.addlocation;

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
 * ButterKnife binding of CarhopFragment: binds its @BindView fields and routes its @OnClick views, as the
 * ButterKnife annotation processor generates it.
 */
public class CarhopFragment_ViewBinding extends com.sydevan.me.ui.home.location.LocationBaseFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private CarhopFragment target;

  /**
   * These references exist only so unbind can remove click listeners. Nine of them have no
   * fragment field: btnStoreManually, frame_use_my_location, iv_gps, ll_use_my_location, iv_qr,
   * ll_scan_qr, iv_back, title and txtOpenMap.
   */
  private View viewBtnstoremanually;
  private View viewBtnPickupProceed;
  private View viewBtnUseMyCurrentLocation;
  private View viewFrameUseMyLocation;
  private View viewIvGps;
  private View viewLlUseMyLocation;
  private View viewEtManualStore;
  private View viewLlManualInputContainer;
  private View viewFrameUseScanQr;
  private View viewIvQr;
  private View viewLlScanQr;
  private View viewTvScanQr;
  private View viewGuidelinetxt;
  private View viewIvBack;
  private View viewMapviewcontainer;
  private View viewTitle;
  private View viewTxtopenmap;
  private View viewTvManualSubmit;

  /**
   * The base constructor runs first, so the inherited fields are bound before these. Source is the
   * root whose subtree is searched for every id.
   */
  @UiThread
  public CarhopFragment_ViewBinding(final CarhopFragment target, View source) {
    super(target, source);

    this.target = target;

    // One variable is reused for each view that needs a click listener, with or without a field.
    View view;
    // findRequiredView throws IllegalStateException when the id is not under source, and this
    // description goes into the message. A removed or renamed layout id therefore fails here
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.guidelineTxt, "field 'guideLineText' and method 'onViewClicked'");
    // castView throws when the found view is not a TextView; the same object is then kept for
    // unbinding.
    target.guideLineText = Utils.castView(view, R.id.guidelineTxt, "field 'guideLineText'", TextView.class);
    viewGuidelinetxt = view;
    // DebouncingOnClickListener shares one enabled flag across all such listeners and re-enables
    // it with a post to the main thread. A second tap on any bound view before that post runs is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this binding calls the same method with the tapped view, so the
        // fragment can tell the sources apart only through p0.
        target.onViewClicked(p0);
      }
    });
    // Views that only need a field are looked up and cast in one call; the declared class must
    // match the view in the layout, or binding throws.
    target.ivCarhop = Utils.findRequiredViewAsType(source, R.id.iv_carhop, "field 'ivCarhop'", AppCompatImageView.class);
    target.tvPickupCarhopRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_subtitle, "field 'tvPickupCarhopRadioSubtitle'", AppCompatTextView.class);
    target.tvPickupCarhopRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_carhop_radio_title, "field 'tvPickupCarhopRadioTitle'", AppCompatTextView.class);
    target.rbPickupPickup = Utils.findRequiredViewAsType(source, R.id.rb_pickup_pickup, "field 'rbPickupPickup'", AppCompatRadioButton.class);
    target.ivPickup = Utils.findRequiredViewAsType(source, R.id.iv_pickup, "field 'ivPickup'", AppCompatImageView.class);
    target.tvPickupPickupRadioSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_subtitle, "field 'tvPickupPickupRadioSubtitle'", AppCompatTextView.class);
    target.tvPickupPickupRadioTitle = Utils.findRequiredViewAsType(source, R.id.tv_pickup_pickup_radio_title, "field 'tvPickupPickupRadioTitle'", AppCompatTextView.class);
    target.clPickupScrollContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_scroll_container, "field 'clPickupScrollContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "field 'btnPickupProceed' and method 'onViewClicked'");
    target.btnPickupProceed = Utils.castView(view, R.id.btn_pickup_proceed, "field 'btnPickupProceed'", AppCompatButton.class);
    viewBtnPickupProceed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nestedScroll = Utils.findRequiredViewAsType(source, R.id.nested_scroll, "field 'nestedScroll'", NestedScrollView.class);
    // The field mapViewContainer holds the FrameLayout frame_storemap_container, while the view
    // with id mapViewContainer is bound to switchMapView further down. Go by the ids when changing
    // either one.
    target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.frame_storemap_container, "field 'mapViewContainer'", FrameLayout.class);
    // Both the store and city inputs must be KFCAutoCompleteView in the layout for the cast to
    // succeed.
    target.etStoreAuto = Utils.findRequiredViewAsType(source, R.id.et_store_auto, "field 'etStoreAuto'", KFCAutoCompleteView.class);
    target.ivManualInputStore = Utils.findRequiredViewAsType(source, R.id.iv_manual_input_store, "field 'ivManualInputStore'", AppCompatImageView.class);
    target.tvStoreDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_detail_title, "field 'tvStoreDetailTitle'", AppCompatTextView.class);
    target.rvStores = Utils.findRequiredViewAsType(source, R.id.rv_stores, "field 'rvStores'", RecyclerView.class);
    target.etCityAuto = Utils.findRequiredViewAsType(source, R.id.et_city_auto, "field 'etCityAuto'", KFCAutoCompleteView.class);
    target.tvStorePickupTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_title, "field 'tvStorePickupTitle'", AppCompatTextView.class);
    target.tvStoreManuallyLabel = Utils.findRequiredViewAsType(source, R.id.tv_store_manually_label, "field 'tvStoreManuallyLabel'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation' and method 'onViewClicked'");
    target.btnUseMyCurrentLocation = Utils.castView(view, R.id.btn_use_my_current_location, "field 'btnUseMyCurrentLocation'", AppCompatTextView.class);
    viewBtnUseMyCurrentLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvStorePickupSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_store_pickup_subtitle, "field 'tvStorePickupSubtitle'", AppCompatTextView.class);
    // Besides the scan-QR frame and its text, iv_qr and ll_scan_qr are also routed to
    // onViewClicked further down; what each id does is decided there.
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "field 'frameUseScanQr' and method 'onViewClicked'");
    target.frameUseScanQr = Utils.castView(view, R.id.frame_use_scan_qr, "field 'frameUseScanQr'", FrameLayout.class);
    viewFrameUseScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "field 'tvScanQr' and method 'onViewClicked'");
    target.tvScanQr = Utils.castView(view, R.id.tv_scan_qr, "field 'tvScanQr'", AppCompatTextView.class);
    viewTvScanQr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tilDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.til_delivery_instructions, "field 'tilDeliveryInstructions'", TextInputLayout.class);
    target.tvDeliveryInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction_title, "field 'tvDeliveryInstructionTitle'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionMaxCounter = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_max_counter, "field 'tvPickupDeliveryInstructionMaxCounter'", AppCompatTextView.class);
    target.tvPickupDeliveryInstructionHelper = Utils.findRequiredViewAsType(source, R.id.tv_pickup_delivery_instruction_helper, "field 'tvPickupDeliveryInstructionHelper'", AppCompatTextView.class);
    target.rvBanner = Utils.findRequiredViewAsType(source, R.id.rv_banner, "field 'rvBanner'", RecyclerView.class);
    target.llTypePickup = Utils.findRequiredViewAsType(source, R.id.ll_type_pickup, "field 'llTypePickup'", ConstraintLayout.class);
    // The anchors are typed as plain View, so any view class with these ids passes the cast.
    target.vStateAnchor = Utils.findRequiredViewAsType(source, R.id.v_state_anchor, "field 'vStateAnchor'", View.class);
    target.vCityAnchor = Utils.findRequiredViewAsType(source, R.id.v_city_anchor, "field 'vCityAnchor'", View.class);
    // This field and its click listener share one view, so switchMapView and viewMapviewcontainer
    // point to the same object.
    view = Utils.findRequiredView(source, R.id.mapViewContainer, "field 'switchMapView' and method 'onViewClicked'");
    target.switchMapView = Utils.castView(view, R.id.mapViewContainer, "field 'switchMapView'", ConstraintLayout.class);
    viewMapviewcontainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llDropDown = Utils.findRequiredViewAsType(source, R.id.ll_drop_down, "field 'llDropDown'", ConstraintLayout.class);
    target.vPickupDeliveryInstructionAnchor = Utils.findRequiredViewAsType(source, R.id.v_pickup_delivery_instruction_anchor, "field 'vPickupDeliveryInstructionAnchor'", View.class);
    target.clPickupContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_container, "field 'clPickupContainer'", ConstraintLayout.class);
    target.tvDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instructions, "field 'tvDeliveryInstructions'", AppCompatEditText.class);
    target.cl_pickup_delivery_container = Utils.findRequiredViewAsType(source, R.id.cl_pickup_delivery_container, "field 'cl_pickup_delivery_container'", ConstraintLayout.class);
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_view, "field 'qrCodeView'", QRCodeReaderView.class);
    target.tvManualStoreLabel = Utils.findRequiredViewAsType(source, R.id.tv_manual_store_label, "field 'tvManualStoreLabel'", TextView.class);
    target.clManualContainer = Utils.findRequiredViewAsType(source, R.id.cl_manual_container, "field 'clManualContainer'", ConstraintLayout.class);
    target.clManualSelectionView = Utils.findRequiredViewAsType(source, R.id.cl_manual_selection_view, "field 'clManualSelectionView'", ConstraintLayout.class);
    // The manual store field is bound both as an edit text and as a click source.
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
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "field 'llManualInputContainer' and method 'onViewClicked'");
    target.llManualInputContainer = Utils.castView(view, R.id.ll_manual_input_container, "field 'llManualInputContainer'", LinearLayout.class);
    viewLlManualInputContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the method is named here, so no fragment field is set; the view is reachable only
    // through viewBtnstoremanually.
    view = Utils.findRequiredView(source, R.id.btnStoreManually, "method 'onViewClicked'");
    viewBtnstoremanually = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_use_my_location, "method 'onViewClicked'");
    viewFrameUseMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gps, "method 'onViewClicked'");
    viewIvGps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_my_location, "method 'onViewClicked'");
    viewLlUseMyLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    viewIvQr = view;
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
    // The iv_back and title ids come from other libraries' R classes, but the views must still be
    // inside this fragment's layout or binding throws.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, butterknife.R.id.title, "method 'onViewClicked'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    CarhopFragment target = this.target;
    // A second call fails loudly instead of passing over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call sees the bindings as gone.
    this.target = null;

    // After this the fragment's view fields read as null, and it no longer holds views from the
    // torn-down hierarchy.
    target.guideLineText = null;
    target.ivCarhop = null;
    target.tvPickupCarhopRadioSubtitle = null;
    target.tvPickupCarhopRadioTitle = null;
    target.rbPickupPickup = null;
    target.ivPickup = null;
    target.tvPickupPickupRadioSubtitle = null;
    target.tvPickupPickupRadioTitle = null;
    target.clPickupScrollContainer = null;
    target.btnPickupProceed = null;
    target.nestedScroll = null;
    target.mapViewContainer = null;
    target.etStoreAuto = null;
    target.ivManualInputStore = null;
    target.tvStoreDetailTitle = null;
    target.rvStores = null;
    target.etCityAuto = null;
    target.tvStorePickupTitle = null;
    target.tvStoreManuallyLabel = null;
    target.btnUseMyCurrentLocation = null;
    target.tvStorePickupSubtitle = null;
    target.frameUseScanQr = null;
    target.tvScanQr = null;
    target.tilDeliveryInstructions = null;
    target.tvDeliveryInstructionTitle = null;
    target.tvPickupDeliveryInstructionMaxCounter = null;
    target.tvPickupDeliveryInstructionHelper = null;
    target.rvBanner = null;
    target.llTypePickup = null;
    target.vStateAnchor = null;
    target.vCityAnchor = null;
    target.switchMapView = null;
    target.llDropDown = null;
    target.vPickupDeliveryInstructionAnchor = null;
    target.clPickupContainer = null;
    target.tvDeliveryInstructions = null;
    target.cl_pickup_delivery_container = null;
    target.qrCodeView = null;
    target.tvManualStoreLabel = null;
    target.clManualContainer = null;
    target.clManualSelectionView = null;
    target.etManualStore = null;
    target.tvManualSubmit = null;
    target.llManualInputContainer = null;

    // Removing each listener also drops the anonymous listener's reference to the fragment; the
    // stored view is nulled right after.
    viewBtnstoremanually.setOnClickListener(null);
    viewBtnstoremanually = null;
    viewBtnPickupProceed.setOnClickListener(null);
    viewBtnPickupProceed = null;
    viewBtnUseMyCurrentLocation.setOnClickListener(null);
    viewBtnUseMyCurrentLocation = null;
    viewFrameUseMyLocation.setOnClickListener(null);
    viewFrameUseMyLocation = null;
    viewIvGps.setOnClickListener(null);
    viewIvGps = null;
    viewLlUseMyLocation.setOnClickListener(null);
    viewLlUseMyLocation = null;
    viewEtManualStore.setOnClickListener(null);
    viewEtManualStore = null;
    viewLlManualInputContainer.setOnClickListener(null);
    viewLlManualInputContainer = null;
    viewFrameUseScanQr.setOnClickListener(null);
    viewFrameUseScanQr = null;
    viewIvQr.setOnClickListener(null);
    viewIvQr = null;
    viewLlScanQr.setOnClickListener(null);
    viewLlScanQr = null;
    viewTvScanQr.setOnClickListener(null);
    viewTvScanQr = null;
    viewGuidelinetxt.setOnClickListener(null);
    viewGuidelinetxt = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewMapviewcontainer.setOnClickListener(null);
    viewMapviewcontainer = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewTxtopenmap.setOnClickListener(null);
    viewTxtopenmap = null;
    viewTvManualSubmit.setOnClickListener(null);
    viewTvManualSubmit = null;

    // The base binding clears its own fields last, the reverse of the constructor, which bound the
    // base first.
    super.unbind();
  }
}
