/*
 * Binds the pickup screen's views from an inflated layout on top of the bindings that
 * DeliveryPickupFragment_ViewBinding makes, and routes clicks from seventeen views to
 * target.onViewClicked. The constructor fills six fragment fields and keeps its own reference to
 * every clickable view. unbind reverses this: it clears those fragment fields, detaches each
 * listener, and then hands over to the superclass. Binding starts in the constructor and ends in a
 * single unbind call, because a second unbind throws.
 */
package com.sydevan.me.hardees.ui.home.location.addlocation;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesDeliveryPickupFragment_ViewBinding extends DeliveryPickupFragment_ViewBinding {
  /**
   * The fragment being bound, kept so unbind can clear its fields later. It is set to null in
   * unbind, which also marks the binding as already cleared.
   */
  public HardeesDeliveryPickupFragment target;

  /**
   * This and the view fields below hold each clicked view only so unbind can remove its listener.
   * Each one is set once in the constructor and nulled in unbind.
   */
  public View timeLabelView;

  public View dropDownArrowView;

  public View guideLineTextView;

  public View storeManuallyView;

  public View scanQrLayoutView;

  public View qrImageView;

  public View scanQrFrameView;

  public View useMyLocationLayoutView;

  public View gpsIconView;

  public View useMyLocationFrameView;

  public View backView;

  public View proceedButtonView;

  public View useCurrentLocationButtonView;

  public View scanQrTextView;

  public View manualSubmitView;

  public View manualInputContainerView;

  public View manualStoreEditView;

  /**
   * super(target, source) runs first, so the superclass bindings exist before these. Every lookup
   * here is required: if the source layout lacks any of these ids, ButterKnife throws, and the
   * message quotes the description string given, such as "field 'tvTimeLabel' and method
   * 'onViewClicked'".
   */
  public HardeesDeliveryPickupFragment_ViewBinding(HardeesDeliveryPickupFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType finds the view and casts it in one step. A view of another class
    // under this id fails the cast rather than being stored.
    target.tvPickupTime = Utils.findRequiredViewAsType(source, R.id.tv_pickup_time, "field 'tvPickupTime'", AppCompatTextView.class);
    target.clPickupTimeContainer = Utils.findRequiredViewAsType(source, R.id.cl_pickup_pickup_time_container, "field 'clPickupTimeContainer'", ConstraintLayout.class);
    View view;
    // A view that is both a fragment field and a click target is found once as a plain View. It is
    // then cast for the field, and the uncast reference is kept for the listener.
    view = Utils.findRequiredView(source, R.id.tv_time_label, "field 'tvTimeLabel' and method 'onViewClicked'");
    target.tvTimeLabel = Utils.castView(view, R.id.tv_time_label, "field 'tvTimeLabel'", AppCompatTextView.class);
    timeLabelView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession. Every listener in this
    // constructor forwards the clicked view to the same onViewClicked, so the fragment has to tell
    // the views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPickupTimeInstruction = Utils.findRequiredViewAsType(source, R.id.tv_pickup_time_instruction, "field 'tvPickupTimeInstruction'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_drop_down_time_arrow, "field 'ivDropDownArrowImage' and method 'onViewClicked'");
    target.ivDropDownArrowImage = Utils.castView(view, R.id.iv_drop_down_time_arrow, "field 'ivDropDownArrowImage'", AppCompatImageView.class);
    dropDownArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.guidelineTxt, "field 'guideLineText' and method 'onViewClicked'");
    target.guideLineText = Utils.castView(view, R.id.guidelineTxt, "field 'guideLineText'", TextView.class);
    guideLineTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on, each view is only a click target. No fragment field is assigned, so this
    // binding's field is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btnStoreManually, "method 'onViewClicked'");
    storeManuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_qr, "method 'onViewClicked'");
    scanQrLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
    qrImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_use_scan_qr, "method 'onViewClicked'");
    scanQrFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_my_location, "method 'onViewClicked'");
    useMyLocationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gps, "method 'onViewClicked'");
    gpsIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frame_use_my_location, "method 'onViewClicked'");
    useMyLocationFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id comes from the com.pelrolia.sdk resources, not the app's own R. The inflated layout
    // must still contain it, or binding throws.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pickup_proceed, "method 'onViewClicked'");
    proceedButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_use_my_current_location, "method 'onViewClicked'");
    useCurrentLocationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan_qr, "method 'onViewClicked'");
    scanQrTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manual_submit, "method 'onViewClicked'");
    manualSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_manual_input_container, "method 'onViewClicked'");
    manualInputContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Even the manual store edit field gets a click listener, so tapping it also reaches
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.et_manual_store, "method 'onViewClicked'");
    manualStoreEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied into a local before this.target is cleared, so the fragment fields below
    // can still be reached through it.
    HardeesDeliveryPickupFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Only the six fragment fields that this constructor assigned are nulled here. Fields bound by
    // the superclass are left for super.unbind.
    target.tvPickupTime = null;
    target.clPickupTimeContainer = null;
    target.tvTimeLabel = null;
    target.tvPickupTimeInstruction = null;
    target.ivDropDownArrowImage = null;
    target.guideLineText = null;

    // Each listener is removed before its reference is dropped. Once unbind finishes, these views
    // no longer call into the fragment.
    timeLabelView.setOnClickListener(null);
    timeLabelView = null;
    dropDownArrowView.setOnClickListener(null);
    dropDownArrowView = null;
    guideLineTextView.setOnClickListener(null);
    guideLineTextView = null;
    storeManuallyView.setOnClickListener(null);
    storeManuallyView = null;
    scanQrLayoutView.setOnClickListener(null);
    scanQrLayoutView = null;
    qrImageView.setOnClickListener(null);
    qrImageView = null;
    scanQrFrameView.setOnClickListener(null);
    scanQrFrameView = null;
    useMyLocationLayoutView.setOnClickListener(null);
    useMyLocationLayoutView = null;
    gpsIconView.setOnClickListener(null);
    gpsIconView = null;
    useMyLocationFrameView.setOnClickListener(null);
    useMyLocationFrameView = null;
    backView.setOnClickListener(null);
    backView = null;
    proceedButtonView.setOnClickListener(null);
    proceedButtonView = null;
    useCurrentLocationButtonView.setOnClickListener(null);
    useCurrentLocationButtonView = null;
    scanQrTextView.setOnClickListener(null);
    scanQrTextView = null;
    manualSubmitView.setOnClickListener(null);
    manualSubmitView = null;
    manualInputContainerView.setOnClickListener(null);
    manualInputContainerView = null;
    manualStoreEditView.setOnClickListener(null);
    manualStoreEditView = null;

    // The superclass bindings are cleared last, the reverse of the constructor, where they were
    // made first.
    super.unbind();
  }
}
