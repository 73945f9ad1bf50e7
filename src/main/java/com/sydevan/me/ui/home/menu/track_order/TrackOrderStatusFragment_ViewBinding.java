/*
 * Connects the order-tracking fragment's fields to views in an inflated layout and routes clicks
 * on nine of those views to one handler. The constructor looks up each id under the given root
 * view, checks the view's type, and stores it on the fragment. For each clickable view it also
 * keeps a reference here and installs a debouncing listener that forwards the clicked view to the
 * fragment's onViewClicked. unbind reverses this: it nulls every fragment field it set, then
 * detaches the nine listeners. Calls must go in order, constructed once and unbound once; a second
 * unbind throws.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.util.CustomSpinner;
import com.pelrolia.sdk.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates this binding can later release the
 * fragment's view references through unbind without knowing the field list.
 */
public class TrackOrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; a null value marks the binding as
   * already released.
   */
  public TrackOrderStatusFragment target;

  /**
   * Each view field holds a clickable view here, separately from the fragment's own field, so
   * unbind can still reach the view to remove its listener after it has nulled the fragment's
   * fields.
   */
  public View viewIvBack;

  public View viewClStoreAddressContainer;

  public View viewTvOrderDetailBtn;

  public View viewViewDropdown;

  public View viewTvOrderPlacedTitle;

  public View viewClFeedbackHeaderView;

  public View viewTvSelectReason;

  public View viewBtnSend;

  public View viewTvRefresh;

  /**
   * Binds eagerly, in the order the statements appear. If any id is missing from source, or a view
   * has an unexpected class, a ButterKnife Utils call throws and construction stops partway.
   * Fields assigned before the failing lookup stay set on the fragment.
   */
  public TrackOrderStatusFragment_ViewBinding(final TrackOrderStatusFragment target,
      View source) {
    // Assigned first so that the binding records its target even though every later step writes
    // directly into the fragment's fields.
    this.target = target;

    // Reused for every clickable view: it holds the raw lookup result long enough to cast it, keep
    // it, and attach a listener.
    View view;
    // findRequiredView throws IllegalStateException when the id is absent, and its message
    // includes this description string. For example, a layout without iv_back fails here naming
    // field 'ivBack' and method 'onViewClicked'.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an AppCompatImageView. If it is not, it throws an
    // IllegalStateException naming field 'ivBack' instead of letting a raw ClassCastException
    // surface.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick. The
    // anonymous class captures the final target parameter, so each view keeps a reference to the
    // fragment until its listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself, so the single fragment handler is told which of the nine
        // views fired.
        target.onViewClicked(v);
      }
    });
    // For non-clickable views, findRequiredViewAsType does the lookup and the type check in one
    // call, and nothing extra is kept in this binding.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.flMapContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
    target.ivPickupStore = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_pickup_store, "field 'ivPickupStore'", AppCompatImageView.class);
    target.ivStoreDirection = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_store_direction, "field 'ivStoreDirection'", AppCompatImageView.class);
    target.tvPickupFromLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_pickup_from_label, "field 'tvPickupFromLabel'", AppCompatTextView.class);
    // The store address container is clickable as well as being stored as a ConstraintLayout, so
    // it follows the same find, cast, keep and listen sequence as the back icon.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.cl_store_address_container, "field 'clStoreAddressContainer' and method 'onViewClicked'");
    target.clStoreAddressContainer = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.cl_store_address_container, "field 'clStoreAddressContainer'", ConstraintLayout.class);
    viewClStoreAddressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no cast, so the fragment field can be any view type in the
    // layout.
    target.vDivider = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_divider, "field 'vDivider'");
    target.ivKfcLogo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_kfc_logo, "field 'ivKfcLogo'", AppCompatImageView.class);
    // The order detail field is typed TextView rather than the AppCompat subclass, so any TextView
    // in the layout passes castView.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_detail_btn, "field 'tvOrderDetailBtn' and method 'onViewClicked'");
    target.tvOrderDetailBtn = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_order_detail_btn, "field 'tvOrderDetailBtn'", TextView.class);
    viewTvOrderDetailBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.clOrderIdContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_id_container, "field 'clOrderIdContainer'", ConstraintLayout.class);
    target.tvCurrentStatusLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_current_status_label, "field 'tvCurrentStatusLabel'", TextView.class);
    target.ivOrderPlaced = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_order_placed, "field 'ivOrderPlaced'", ImageView.class);
    // The order placed title is one of the clickable views, unlike the other status titles and
    // descriptions around it, which are bound without listeners.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_placed_title, "field 'tvOrderPlacedTitle' and method 'onViewClicked'");
    target.tvOrderPlacedTitle = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_order_placed_title, "field 'tvOrderPlacedTitle'", AppCompatTextView.class);
    viewTvOrderPlacedTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderPlacedStatusDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_placed_status_desc, "field 'tvOrderPlacedStatusDesc'", AppCompatTextView.class);
    target.tvOrderPlacedStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_placed_status, "field 'tvOrderPlacedStatus'", AppCompatTextView.class);
    // Plain View lookups such as this one have no type requirement; only the id must exist.
    target.vPlaceOrder = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_place_order, "field 'vPlaceOrder'");
    target.ivFoodProcessing = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_food_processing, "field 'ivFoodProcessing'", ImageView.class);
    target.tvOrderPreparationTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_preparation_title, "field 'tvOrderPreparationTitle'", AppCompatTextView.class);
    target.tvPreparationStatusDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_preparation_status_desc, "field 'tvPreparationStatusDesc'", AppCompatTextView.class);
    target.tvPreparationStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_preparation_status, "field 'tvPreparationStatus'", AppCompatTextView.class);
    target.vOrderPreparation = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_order_preparation, "field 'vOrderPreparation'");
    target.ivRiderStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_rider_status, "field 'ivRiderStatus'", ImageView.class);
    target.tvDeliveryTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_delivery_title, "field 'tvDeliveryTitle'", AppCompatTextView.class);
    target.tvDeliveryStatusDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_delivery_status_desc, "field 'tvDeliveryStatusDesc'", AppCompatTextView.class);
    target.tvDeliveryStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_delivery_status, "field 'tvDeliveryStatus'", AppCompatTextView.class);
    target.ivOrderCompleted = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_order_completed, "field 'ivOrderCompleted'", AppCompatImageView.class);
    target.ivOrderLogo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_order_logo, "field 'ivOrderLogo'", AppCompatImageView.class);
    target.tvOrderCompleteLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_complete_label, "field 'tvOrderCompleteLabel'", AppCompatTextView.class);
    target.tvDeliveryDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_delivery_desc, "field 'tvDeliveryDesc'", AppCompatTextView.class);
    target.vOrderCompleted = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_order_completed, "field 'vOrderCompleted'");
    target.ivRateOrder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_rate_order, "field 'ivRateOrder'", AppCompatImageView.class);
    target.clOrderedDeliveredContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_ordered_delivered_container, "field 'clOrderedDeliveredContainer'", ConstraintLayout.class);
    target.clOrderStatusInfoContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_status_info_container, "field 'clOrderStatusInfoContainer'", ConstraintLayout.class);
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
    target.clOrderProcessContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_process_container, "field 'clOrderProcessContainer'", ConstraintLayout.class);
    // The refresh text gets a listener like the other clickable views and is stored in
    // viewTvRefresh for later detachment.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_refresh, "field 'tvRefresh' and method 'onViewClicked'");
    target.tvRefresh = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_refresh, "field 'tvRefresh'", AppCompatTextView.class);
    viewTvRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The dropdown icon is only bound as a field. Clicks in that area are handled through the
    // separate view_dropdown view bound next.
    target.orderStatusDropdown = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.order_status_dropdown, "field 'orderStatusDropdown'", AppCompatImageView.class);
    // This lookup has no castView step, because the fragment's viewDropdown field accepts a plain
    // View.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.view_dropdown, "field 'viewDropdown' and method 'onViewClicked'");
    // The same object goes into the fragment field and into viewViewDropdown, so both references
    // must be cleared in unbind.
    target.viewDropdown = view;
    viewViewDropdown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clExpendOrderStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_expend_order_status, "field 'clExpendOrderStatus'", ConstraintLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    // The feedback header container is clickable, and like the other clickable views its listener
    // forwards to onViewClicked.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView' and method 'onViewClicked'");
    target.clFeedbackHeaderView = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
    viewClFeedbackHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivDropdown = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.feedbackBottomView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
    target.feedbackView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.feedback_view, "field 'feedbackView'", ConstraintLayout.class);
    // The select reason text is clickable and is bound alongside dropdownReason, which is a
    // CustomSpinner.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
    target.tvSelectReason = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    viewTvSelectReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cast target is the app's CustomSpinner class, so a plain spinner with this id would fail
    // the type check.
    target.dropdownReason = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    // The send button is the last of the nine clickable views; its listener is the last one
    // removed in unbind.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The remaining lookups bind display-only views with no listeners. Each one still throws if
    // its id is absent from source.
    target.etDescription = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
    target.divRate = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.div_rate, "field 'divRate'");
    target.tvReorder = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
    target.tvPayModeSelected = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
    target.clRatingContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
    target.tvAdvanceOrderMsg = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_advance_order_msg, "field 'tvAdvanceOrderMsg'", AppCompatTextView.class);
    target.tvAdvanceOrderDate = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_advance_order_date, "field 'tvAdvanceOrderDate'", AppCompatTextView.class);
    target.tvPromiseMsg = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_promise_msg, "field 'tvPromiseMsg'", AppCompatTextView.class);
    target.vAdvanceBorder = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_advance_border, "field 'vAdvanceBorder'");
    target.ivAdvanceLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_advance_label, "field 'ivAdvanceLabel'", AppCompatImageView.class);
    target.clAdvanceContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_advance_container, "field 'clAdvanceContainer'", ConstraintLayout.class);
    // The fragment field tvConfirmationStoreNumber reads from id tv_store_number, so the field
    // name and the id name differ here.
    target.tvConfirmationStoreNumber = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_store_number, "field 'tvConfirmationStoreNumber'", AppCompatTextView.class);
  }

  /**
   * Releases the binding. Fragment fields are nulled first, then the stored clickable views lose
   * their listeners.
   */
  @Override
  public void unbind() {
    // A local copy is taken so the fragment's fields can still be cleared after this.target is set
    // to null.
    TrackOrderStatusFragment target = this.target;
    // A second call finds target already null and throws. For example, calling unbind twice on the
    // same binding fails on the second call with "Bindings already cleared."
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so even if a later step throws, this binding is already
    // marked as released.
    this.target = null;

    // Every field the constructor assigned is reset here, in the same order, so the fragment holds
    // no views after unbinding. A field added to the constructor needs a matching line here.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.flMapContainer = null;
    target.ivPickupStore = null;
    target.ivStoreDirection = null;
    target.tvPickupFromLabel = null;
    target.clStoreAddressContainer = null;
    target.vDivider = null;
    target.ivKfcLogo = null;
    target.tvOrderDetailBtn = null;
    target.tvOrderId = null;
    target.tvOrderPrice = null;
    target.clOrderIdContainer = null;
    target.tvCurrentStatusLabel = null;
    target.ivOrderPlaced = null;
    target.tvOrderPlacedTitle = null;
    target.tvOrderPlacedStatusDesc = null;
    target.tvOrderPlacedStatus = null;
    target.vPlaceOrder = null;
    target.ivFoodProcessing = null;
    target.tvOrderPreparationTitle = null;
    target.tvPreparationStatusDesc = null;
    target.tvPreparationStatus = null;
    target.vOrderPreparation = null;
    target.ivRiderStatus = null;
    target.tvDeliveryTitle = null;
    target.tvDeliveryStatusDesc = null;
    target.tvDeliveryStatus = null;
    target.ivOrderCompleted = null;
    target.ivOrderLogo = null;
    target.tvOrderCompleteLabel = null;
    target.tvDeliveryDesc = null;
    target.vOrderCompleted = null;
    target.ivRateOrder = null;
    target.clOrderedDeliveredContainer = null;
    target.clOrderStatusInfoContainer = null;
    target.tvStoreAddress = null;
    target.clOrderProcessContainer = null;
    target.tvRefresh = null;
    target.orderStatusDropdown = null;
    target.viewDropdown = null;
    target.clExpendOrderStatus = null;
    target.ratingBar = null;
    target.clFeedbackHeaderView = null;
    target.ivDropdown = null;
    target.feedbackBottomView = null;
    target.feedbackView = null;
    target.tvSelectReason = null;
    target.dropdownReason = null;
    target.btnSend = null;
    target.etDescription = null;
    target.tvEmptyDes = null;
    target.divRate = null;
    target.tvReorder = null;
    target.tvPayModeSelected = null;
    target.tvHeader = null;
    target.tvSubHeader = null;
    target.clRatingContainer = null;
    target.ivOrderType = null;
    target.tvAdvanceOrderMsg = null;
    target.tvAdvanceOrderDate = null;
    target.tvPromiseMsg = null;
    target.vAdvanceBorder = null;
    target.ivAdvanceLabel = null;
    target.clAdvanceContainer = null;
    target.tvConfirmationStoreNumber = null;

    // Removing the listener drops the view's reference to the anonymous listener, and through it
    // to the fragment. Nulling the field then releases this binding's reference to the view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewClStoreAddressContainer.setOnClickListener(null);
    viewClStoreAddressContainer = null;
    viewTvOrderDetailBtn.setOnClickListener(null);
    viewTvOrderDetailBtn = null;
    viewTvOrderPlacedTitle.setOnClickListener(null);
    viewTvOrderPlacedTitle = null;
    viewTvRefresh.setOnClickListener(null);
    viewTvRefresh = null;
    // The dropdown view is detached in this order, after the refresh text, whereas it was bound
    // before the feedback header. Each of the nine stored views is cleared once, whatever the
    // order.
    viewViewDropdown.setOnClickListener(null);
    viewViewDropdown = null;
    viewClFeedbackHeaderView.setOnClickListener(null);
    viewClFeedbackHeaderView = null;
    viewTvSelectReason.setOnClickListener(null);
    viewTvSelectReason = null;
    // If the binding failed partway in the constructor, clickable views after the failure point
    // were never stored. Their fields here would still be null when this detach step runs.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
