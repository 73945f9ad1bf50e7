/*
 * Binds the order-tracking screen's views into HardeesTrackOrderStatusFragment after the parent
 * binding fills its own fields. These cover order status and item texts, store and delivery
 * details, the feedback form, the order-placed mask views and an item ListView. Ten views get
 * debounced click listeners that all call the fragment's one onViewClicked, which must branch on
 * the clicked view. Two of them, btn_send and img_call, are also stored in fragment fields; the
 * other eight are held only by this binding. unbind nulls every fragment field set here, detaches
 * the ten listeners and then calls the parent's unbind. The target reference lets unbind run once.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment_ViewBinding;
import com.qtr.hardeesburger.fastfood.R;

public class HardeesTrackOrderStatusFragment_ViewBinding extends TrackOrderStatusFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  public HardeesTrackOrderStatusFragment target;

  /**
   * This and the nine View fields below it exist so unbind can remove the listener set on each
   * view. btnSendView and imgCallView point at the same objects as the fragment's btnSend and
   * imgViewCall.
   */
  public View orderDetailButtonView;

  public View btnSendView;

  public View imgCallView;

  public View backView;

  public View storeAddressContainerView;

  public View refreshView;

  public View dropdownView;

  public View feedbackHeaderView;

  public View selectReasonView;

  public View viewDetailsView;

  public HardeesTrackOrderStatusFragment_ViewBinding(HardeesTrackOrderStatusFragment target,
      View source) {
    // The parent runs first. A lookup below that fails then leaves the parent's fields, plus any
    // fields and listeners set before the failure, already in place.
    super(target, source);

    this.target = target;

    View view;
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvTrackMyOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackMyOrder'", TextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvTvOrderItemDescExpand = Utils.findRequiredViewAsType(source, R.id.tv_tv_order_item_desc_expand, "field 'tvTvOrderItemDescExpand'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.ll_des_expand = Utils.findRequiredViewAsType(source, R.id.ll_des_expand, "field 'll_des_expand'", LinearLayout.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    // vVpinner is kept as a plain View. findRequiredView only checks that the id exists and casts
    // nothing.
    target.vVpinner = Utils.findRequiredView(source, R.id.v_spinner, "field 'vVpinner'");
    // This view is both a field and a click target, so the lookup and the cast are split.
    // findRequiredView fetches it once, castView checks its class for the field, and that same
    // object then gets the listener. The description names both uses, so a missing-view error
    // mentions both.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Feedback sending and every other click below share this handler, so the fragment must
        // tell them apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.ivDropdown = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.ivFbSuccess = Utils.findRequiredViewAsType(source, R.id.iv_fb_success, "field 'ivFbSuccess'", AppCompatImageView.class);
    target.tvStoreTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_title, "field 'tvStoreTitle'", AppCompatTextView.class);
    // This id comes from the com.pelrolia.sdk R class instead of the app's R, so the layout's view
    // must carry that id for the lookup to succeed.
    target.tvDescription = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_store_status, "field 'tvStoreStatus'", AppCompatTextView.class);
    target.tvPhoneNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_value, "field 'tvPhoneNumberValue'", AppCompatTextView.class);
    // Same split lookup as btn_send: the field gets the cast view and its clicks go to
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.img_call, "field 'imgViewCall' and method 'onViewClicked'");
    target.imgViewCall = Utils.castView(view, R.id.img_call, "field 'imgViewCall'", AppCompatImageView.class);
    imgCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txvAddressTitle = Utils.findRequiredViewAsType(source, R.id.txv_address_title, "field 'txvAddressTitle'", AppCompatTextView.class);
    target.tvDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.tv_delivery_info, "field 'tvDeliveryInfo'", AppCompatTextView.class);
    target.ll_order_status = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'll_order_status'", LinearLayout.class);
    target.ll_order_item = Utils.findRequiredViewAsType(source, R.id.ll_order_item, "field 'll_order_item'", LinearLayout.class);
    target.ll_future_order_status = Utils.findRequiredViewAsType(source, R.id.ll_future_order_status, "field 'll_future_order_status'", LinearLayout.class);
    target.ll_rest_details = Utils.findRequiredViewAsType(source, R.id.ll_rest_details, "field 'll_rest_details'", LinearLayout.class);
    target.ll_feedback_view = Utils.findRequiredViewAsType(source, R.id.ll_feedback_view, "field 'll_feedback_view'", LinearLayout.class);
    target.tvAdvanceOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_advance_order_title, "field 'tvAdvanceOrderTitle'", AppCompatTextView.class);
    // The item list is bound only as a view here; filling it and attaching an adapter are left to
    // the fragment.
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
    target.ellipse = Utils.findRequiredViewAsType(source, R.id.ellipse, "field 'ellipse'", AppCompatImageView.class);
    target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
    // Checked against plain ImageView instead of AppCompatImageView, so any ImageView subclass in
    // the layout passes.
    target.ivOrderPlacedMask = Utils.findRequiredViewAsType(source, R.id.iv_order_placed_mask, "field 'ivOrderPlacedMask'", ImageView.class);
    target.tvOrderPlacedTitleMask = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_title_mask, "field 'tvOrderPlacedTitleMask'", AppCompatTextView.class);
    target.tvOrderPlacedStatusDescMask = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status_desc_mask, "field 'tvOrderPlacedStatusDescMask'", AppCompatTextView.class);
    target.tvOrderPlacedStatusMask = Utils.findRequiredViewAsType(source, R.id.tv_order_placed_status_mask, "field 'tvOrderPlacedStatusMask'", AppCompatTextView.class);
    // From here on, views are bound only for clicks. The fragment has no field for them, so the
    // matching View field of this binding is what lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.tv_order_detail_btn, "method 'onViewClicked'");
    orderDetailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like tv_description, the back button is looked up with the SDK's id.
    view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The whole store-address container is one click target, so taps on any of its children that
    // don't handle clicks themselves reach onViewClicked with this container as v.
    view = Utils.findRequiredView(source, R.id.cl_store_address_container, "method 'onViewClicked'");
    storeAddressContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "method 'onViewClicked'");
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_dropdown, "method 'onViewClicked'");
    dropdownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_feedback_header_view, "method 'onViewClicked'");
    feedbackHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_reason, "method 'onViewClicked'");
    selectReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The eighth click-only view. The binding's ten View fields match the ten listeners set in
    // this constructor.
    view = Utils.findRequiredView(source, R.id.tv_view_details, "method 'onViewClicked'");
    viewDetailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the clearing below run after this.target is nulled.
    HardeesTrackOrderStatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before clearing, so a second call fails the check above.
    this.target = null;

    // Clears the thirty-two fragment fields set in the constructor, including btnSend and
    // imgViewCall. The fragment must not use any of them after unbind.
    target.tvOrderStatus = null;
    target.tvTrackMyOrder = null;
    target.tvOrderItemCount = null;
    target.tvTvOrderItemDescExpand = null;
    target.tvOrderItemDesc = null;
    target.tvOrderDate = null;
    target.ll_des_expand = null;
    target.etDescription = null;
    target.vVpinner = null;
    target.btnSend = null;
    target.ivDropdown = null;
    target.ivFbSuccess = null;
    target.tvStoreTitle = null;
    target.tvDescription = null;
    target.tvStoreStatus = null;
    target.tvPhoneNumberValue = null;
    target.imgViewCall = null;
    target.txvAddressTitle = null;
    target.tvDeliveryInfo = null;
    target.ll_order_status = null;
    target.ll_order_item = null;
    target.ll_future_order_status = null;
    target.ll_rest_details = null;
    target.ll_feedback_view = null;
    target.tvAdvanceOrderTitle = null;
    target.listViewItem = null;
    target.ellipse = null;
    target.ivKioskOrder = null;
    target.ivOrderPlacedMask = null;
    target.tvOrderPlacedTitleMask = null;
    target.tvOrderPlacedStatusDescMask = null;
    target.tvOrderPlacedStatusMask = null;

    // Listeners are removed before the references are dropped. Each anonymous listener captures
    // the constructor's target, so a listener left in place would keep the fragment reachable from
    // its view.
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    imgCallView.setOnClickListener(null);
    imgCallView = null;
    orderDetailButtonView.setOnClickListener(null);
    orderDetailButtonView = null;
    backView.setOnClickListener(null);
    backView = null;
    storeAddressContainerView.setOnClickListener(null);
    storeAddressContainerView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    dropdownView.setOnClickListener(null);
    dropdownView = null;
    feedbackHeaderView.setOnClickListener(null);
    feedbackHeaderView = null;
    selectReasonView.setOnClickListener(null);
    selectReasonView = null;
    viewDetailsView.setOnClickListener(null);
    viewDetailsView = null;

    // The parent unbinds last, reversing the constructor, where super ran first.
    super.unbind();
  }
}
