/*
 * Connects an inflated view tree to an OrderStatusFragment. The constructor looks up each required
 * view by resource id under source, casts it to the expected widget type and stores it in the
 * fragment's field. Tappable views also get a debounced click listener that forwards to the
 * fragment's single onViewClicked handler. The binding keeps its own View reference to every view
 * that got a listener, because some of those views have no fragment field and unbind needs them
 * again. The fragment is the shared state: the constructor fills its fields and the listeners hold
 * on to it, and unbind later nulls those fields, removes the listeners and clears target. Binding
 * happens once in the constructor, and unbind may run only once per binding; a second call throws.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.util.CustomSpinner;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelrolia.sdk.R;

/**
 * Implements the Unbinder contract. There is one instance per bound view tree, created when the
 * tree is bound and released through unbind when that tree is thrown away.
 */
public class OrderStatusFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, and
   * unbind sets it to null to detect a repeated call.
   */
  public OrderStatusFragment target;

  /**
   * Each View field below holds a view that received a click listener in the constructor. These
   * fields exist so unbind can reach those views again to remove the listener, whether or not the
   * fragment also keeps a field for the same view.
   */
  public View ivHomeView;

  /**
   * Holds the same object as the fragment's tvGetSms field, but typed as plain View, because only
   * setOnClickListener is needed on it later.
   */
  public View tvGetSmsView;

  public View tvTrackOrderView;

  public View tvGtLabelView;

  public View ivBillingDropDownView;

  public View tvSupportEmailView;

  /**
   * Kept separately from the fragment's ivRefresh, because unbind nulls the fragment field before
   * it detaches listeners through this one.
   */
  public View ivRefreshView;

  public View tvSelectReasonView;

  public View tvSelectReasonFailedView;

  public View ivCallStoreView;

  public View btnSendView;

  public View btnSendFailedView;

  /**
   * Has the same name as the fragment's clFeedbackHeaderView field but is a separate field. Inside
   * this class the bare name always means this field, and the fragment's field is reached only as
   * target.clFeedbackHeaderView.
   */
  public View clFeedbackHeaderView;

  /**
   * Pairs with the fragment field clFeedbackHeaderViewFailed. The two names differ in word order,
   * so follow the id cl_feedback_header_view_failed when tracing them.
   */
  public View clFeedbackHeaderFailedView;

  public View flClickCollectView;

  /**
   * Together with btnNoOrderNotDeliveredView, holds the two answer buttons of the
   * collect-your-order prompt so that both listeners can be removed.
   */
  public View btnYesOrderDeliveredView;

  public View btnNoOrderNotDeliveredView;

  /**
   * This field and the three that follow share names with CardView fields on the fragment. Here
   * they hold the same card objects as plain Views, used only to remove listeners.
   */
  public View cvPrepareNowWithBorderView;

  public View cvRescheduleWithBorderView;

  public View cvPrepareNowWithoutBorderView;

  public View cvRescheduleWithoutBorderView;

  /**
   * From this field on, the views are bound only for clicks. The fragment keeps no field for them,
   * so these references are the only handle unbind has on them.
   */
  public View ivEnableLocCloseView;

  public View tvBtnEnableLocView;

  /**
   * Refers to the view with id iv_call_dine_in_store, which is separate from both call-store views
   * bound elsewhere.
   */
  public View ivCallDineInStoreView;

  public View ivNavigationView;

  public View tvCallStoreOrderNotDeliveredView;

  /**
   * Bound from the id ivCallStore. That is a different id from iv_call_store, which backs
   * ivCallStoreView, so the two fields point to separate views.
   */
  public View ivCallStoreLinkView;

  public View layoutKfcHelpSupportInfoView;

  public View layoutFeedbackInfoView;

  public View layoutRateYourOrderExperienceView;

  /**
   * Binds views in a fixed order. Each lookup searches the whole hierarchy under source and fails
   * with its description string in the exception message if the id is absent or the view has the
   * wrong type. Assignments happen as the lookups go, so a failure partway through leaves earlier
   * fragment fields set and earlier listeners attached, and no binding object is returned to undo
   * them.
   */
  public OrderStatusFragment_ViewBinding(OrderStatusFragment target, View source) {
    // Stored so that unbind can reach the fragment later. The anonymous listeners capture the
    // constructor parameter directly, not this field.
    this.target = target;

    // findRequiredViewAsType finds and casts in one step. The class argument must be the layout's
    // widget class or one of its supertypes, or the cast check throws at bind time.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    // A scratch reference reused for every view that needs both a fragment field and a listener,
    // so the listener goes onto the same object that was cast into the field.
    View view;
    // The description names both the field and the handler, so a missing iv_home reports which
    // binding broke.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_home, "field 'ivHome' and method 'onViewClicked'");
    // castView only type-checks the view already found and does not search the tree again.
    target.ivHome = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_home, "field 'ivHome'", AppCompatImageView.class);
    // Kept here as well as in the fragment, because unbind nulls target.ivHome before it removes
    // this view's listener.
    ivHomeView = view;
    // DebouncingOnClickListener runs doClick only when no earlier click from any such listener is
    // still waiting for its re-enable post on the main thread. A fast double tap, even across two
    // different views, therefore reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same handler with the tapped view, so the
        // fragment can tell the calls apart only by that argument. The anonymous class holds
        // target, which keeps the fragment reachable from the view until unbind clears the
        // listener.
        target.onViewClicked(v);
      }
    });
    // This id comes from a different resource class than most of the others. Whichever class is
    // named, the id must exist in the inflated layout, or the lookup throws.
    target.toolbar = Utils.findRequiredViewAsType(source, com.clevertap.android.pushsdk.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivOrderImage = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_order_image, "field 'ivOrderImage'", AppCompatImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_status, "field 'tvStatus'", AppCompatTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    // Plain findRequiredView with no class argument: the result is assigned as it is returned, so
    // any widget at v_order_status_container passes.
    target.vOrderStatusContainer = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_order_status_container, "field 'vOrderStatusContainer'");
    target.tvDate = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
    target.tvDateThankYou = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_date_thank_you, "field 'tvDateThankYou'", AppCompatTextView.class);
    // Same find, cast, keep and listen sequence as iv_home. The text view is both displayed
    // content and a tap target.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_get_sms, "field 'tvGetSms' and method 'onViewClicked'");
    target.tvGetSms = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_get_sms, "field 'tvGetSms'", AppCompatTextView.class);
    tvGetSmsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clOrderStatusContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_status_container, "field 'clOrderStatusContainer'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_track_order, "field 'tvTrackOrder' and method 'onViewClicked'");
    target.tvTrackOrder = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    tvTrackOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvOrderSummaryLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_summary_label, "field 'tvOrderSummaryLabel'", AppCompatTextView.class);
    target.tvPaymentInfo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_payment_info, "field 'tvPaymentInfo'", AppCompatTextView.class);
    target.vPaymentBottomDivider = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_payment_bottom_divider, "field 'vPaymentBottomDivider'");
    target.tvItemLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_item_label, "field 'tvItemLabel'", AppCompatTextView.class);
    // Typed as LinearLayout, so changing the container at ll_items_container to another layout
    // class breaks this cast when binding runs, not at compile time.
    target.llItemsContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_items_container, "field 'llItemsContainer'", LinearLayout.class);
    target.vItemsBottomDivider = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.v_items_bottom_divider, "field 'vItemsBottomDivider'");
    // The label itself is tappable here, while tvGrandTotalPrice next to it is bound without a
    // listener.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_gt_label, "field 'tvGtLabel' and method 'onViewClicked'");
    target.tvGtLabel = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_gt_label, "field 'tvGtLabel'", AppCompatTextView.class);
    tvGtLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGrandTotalPrice = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_grand_total_price, "field 'tvGrandTotalPrice'", AppCompatTextView.class);
    target.llBillingContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_billing_container, "field 'llBillingContainer'", LinearLayout.class);
    target.clOrderSummaryCont = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_summary_cont, "field 'clOrderSummaryCont'", ConstraintLayout.class);
    // The four error texts and their container are bound without listeners. Only their fields are
    // set, and unbind nulls them.
    target.tvOrderErrorTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_error_title, "field 'tvOrderErrorTitle'", AppCompatTextView.class);
    target.tvOrderErrorDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_error_desc, "field 'tvOrderErrorDesc'", AppCompatTextView.class);
    target.tvErrorStatusTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_error_status_title, "field 'tvErrorStatusTitle'", AppCompatTextView.class);
    target.tvErrorStatusDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_error_status_desc, "field 'tvErrorStatusDesc'", AppCompatTextView.class);
    target.clOrderErrorContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_order_error_container, "field 'clOrderErrorContainer'", ConstraintLayout.class);
    target.tvWriteToUsLabel = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_write_to_us_label, "field 'tvWriteToUsLabel'", AppCompatTextView.class);
    target.tvQueryDesc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_query_desc, "field 'tvQueryDesc'", AppCompatTextView.class);
    target.clSupportContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_support_container, "field 'clSupportContainer'", ConstraintLayout.class);
    target.tvShareFriends = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_share_friends, "field 'tvShareFriends'", AppCompatTextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
    target.clStoreContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_store_container, "field 'clStoreContainer'", ConstraintLayout.class);
    // Only the dropdown icon gets a listener from this binding. llBillingContainer above is bound
    // as a field with no click handling attached here.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_billing_dropdown, "field 'ivBillingDropDown' and method 'onViewClicked'");
    target.ivBillingDropDown = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_billing_dropdown, "field 'ivBillingDropDown'", AppCompatImageView.class);
    ivBillingDropDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvStoreAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_store_address, "field 'tvStoreAddress'", AppCompatTextView.class);
    target.tvPaymentMethodName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_payment_method_name, "field 'tvPaymentMethodName'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    // The support email text is both a field and a click source. Its View copy in
    // tvSupportEmailView is what unbind uses to detach it.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_support_email, "field 'tvSupportEmail' and method 'onViewClicked'");
    target.tvSupportEmail = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_support_email, "field 'tvSupportEmail'", AppCompatTextView.class);
    tvSupportEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clPaymentRefund = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_payment_refund, "field 'clPaymentRefund'", ConstraintLayout.class);
    // The refresh icon shares the handler with every other tap target. ivLoader, bound next, has
    // no listener.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_refresh, "field 'ivRefresh' and method 'onViewClicked'");
    target.ivRefresh = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_refresh, "field 'ivRefresh'", AppCompatImageView.class);
    ivRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivLoader = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_loader, "field 'ivLoader'", AppCompatImageView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_description, "field 'etDescription'", AppCompatEditText.class);
    target.etDescriptionFailed = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.et_description_failed, "field 'etDescriptionFailed'", AppCompatEditText.class);
    // Typed as the app's CustomSpinner, so the layout must declare that class, or a subclass of
    // it, at dropdown_reason.
    target.dropdownReason = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.dropdown_reason, "field 'dropdownReason'", CustomSpinner.class);
    target.dropdownReasonFailed = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.dropdown_reason_failed, "field 'dropdownReasonFailed'", CustomSpinner.class);
    // Reason pickers come in pairs, one plain and one with the Failed suffix. Both halves of each
    // pair are bound and wired the same way, and each needs its own View field for unbind.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_select_reason, "field 'tvSelectReason' and method 'onViewClicked'");
    target.tvSelectReason = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_select_reason, "field 'tvSelectReason'", AppCompatTextView.class);
    tvSelectReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed' and method 'onViewClicked'");
    target.tvSelectReasonFailed = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.tv_select_reason_failed, "field 'tvSelectReasonFailed'", AppCompatTextView.class);
    tvSelectReasonFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fragment field clFeedbackView is filled from the id order_feedback_view, so the field
    // name and the id name do not match.
    target.clFeedbackView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.order_feedback_view, "field 'clFeedbackView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_call_store, "field 'ivCallStore' and method 'onViewClicked'");
    target.ivCallStore = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.iv_call_store, "field 'ivCallStore'", AppCompatImageView.class);
    ivCallStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // RatingBar is the platform class. It gets no listener here, so any rating-change handling has
    // to be attached by the fragment itself.
    target.ratingBar = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.clRatingContainer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cl_rating_container, "field 'clRatingContainer'", ConstraintLayout.class);
    target.feedbackViewFalied = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.feedback_view_failed, "field 'feedbackViewFalied'", ConstraintLayout.class);
    // The send buttons, btn_send and its Failed counterpart, both go to onViewClicked. Only the
    // view argument tells them apart.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_send, "field 'btnSend'", AppCompatButton.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_send_failed, "field 'btnSendFailed' and method 'onViewClicked'");
    target.btnSendFailed = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_send_failed, "field 'btnSendFailed'", AppCompatButton.class);
    btnSendFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Casts to ConstraintLayout and assigns the fragment's clFeedbackHeaderView. The next line
    // writes this binding's field of the same name.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView' and method 'onViewClicked'");
    target.clFeedbackHeaderView = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.cl_feedback_header_view, "field 'clFeedbackHeaderView'", ConstraintLayout.class);
    // Unqualified here, the name resolves to the binding's own field. The fragment's typed field
    // and this View reference therefore point to the same header.
    clFeedbackHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The failed-state header is wired like the plain one, but its binding field is named
    // clFeedbackHeaderFailedView, not after the fragment field.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed' and method 'onViewClicked'");
    target.clFeedbackHeaderViewFailed = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.cl_feedback_header_view_failed, "field 'clFeedbackHeaderViewFailed'", ConstraintLayout.class);
    clFeedbackHeaderFailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.feedbackBottomView = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.feedback_bottom_view, "field 'feedbackBottomView'", ConstraintLayout.class);
    target.feedbackBottomViewFailed = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.feedback_bottom_view_failed, "field 'feedbackBottomViewFailed'", ConstraintLayout.class);
    target.ivDropdown = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_dropdown, "field 'ivDropdown'", AppCompatImageView.class);
    target.ivDropdownFailed = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_dropdown_failed, "field 'ivDropdownFailed'", AppCompatImageView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", AppCompatTextView.class);
    target.tvHeaderFailed = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_header_failed, "field 'tvHeaderFailed'", AppCompatTextView.class);
    target.tvSubHeader = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_sub_header, "field 'tvSubHeader'", AppCompatTextView.class);
    target.tvSubHeaderFailed = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_sub_header_failed, "field 'tvSubHeaderFailed'", AppCompatTextView.class);
    target.tvEmptyDes = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_empty_des, "field 'tvEmptyDes'", AppCompatTextView.class);
    target.tvEmptyDesFailed = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_empty_des_failed, "field 'tvEmptyDesFailed'", AppCompatTextView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_clock, "field 'ivClock'", AppCompatImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.tvPayModeSelected = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
    target.llPotentialEarning = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.ll_potential_earning, "field 'llPotentialEarning'", LinearLayout.class);
    // The library's ShimmerFrameLayout class must be used at shimmer_itemlist_mock. flShimmer and
    // flMockStore that follow only need to be FrameLayout or a subclass of it.
    target.shimmeritemListMock = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.shimmer_itemlist_mock, "field 'shimmeritemListMock'", ShimmerFrameLayout.class);
    target.flShimmer = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.fl_shimmer, "field 'flShimmer'", FrameLayout.class);
    target.flMockStore = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.fl_store_mock, "field 'flMockStore'", FrameLayout.class);
    target.clContainer = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'clContainer'", ConstraintLayout.class);
    target.ivEarningInfo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
    // Three message views bound to separate fields. The suffixes _2 and _3 follow the ids tv_msg_2
    // and tv_msg_3.
    target.tvMsg = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_msg, "field 'tvMsg'", AppCompatTextView.class);
    target.tvMsg_2 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_msg_2, "field 'tvMsg_2'", AppCompatTextView.class);
    target.tvMsg_3 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_msg_3, "field 'tvMsg_3'", AppCompatTextView.class);
    // A FrameLayout used as a tap target. Any view class can carry the listener, but the cast
    // still requires a FrameLayout.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.fl_click_collect, "field 'flClickCollect' and method 'onViewClicked'");
    target.flClickCollect = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.fl_click_collect, "field 'flClickCollect'", FrameLayout.class);
    flClickCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.tvOrderNo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_no, "field 'tvOrderNo'", AppCompatTextView.class);
    target.tvTableNo = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_table_no, "field 'tvTableNo'", AppCompatTextView.class);
    // Two included layouts are bound as untyped Views. Later ids can sit inside them, because each
    // lookup searches all of source's descendants and not only its direct children.
    target.clMainOrderTrackingView = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layout_order_status, "field 'clMainOrderTrackingView'");
    target.ncOrderStatusMapView = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layout_order_status_map, "field 'ncOrderStatusMapView'");
    // Field and id spellings cross over here: rlCarDetails comes from rl_card_details and
    // tvCardDetails from tv_car_details. Match them by id when editing.
    target.rlCarDetails = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.rl_card_details, "field 'rlCarDetails'", RelativeLayout.class);
    target.tvCardDetails = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_car_details, "field 'tvCardDetails'", AppCompatTextView.class);
    // Four step images and three progress bars are bound as separate numbered fields, not as a
    // collection. Adding a step means adding a field, a lookup here and a null in unbind.
    target.imageView1 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_progress1, "field 'imageView1'", AppCompatImageView.class);
    target.imageView2 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_progress2, "field 'imageView2'", AppCompatImageView.class);
    target.imageView3 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_progress3, "field 'imageView3'", AppCompatImageView.class);
    target.imageView4 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_progress4, "field 'imageView4'", AppCompatImageView.class);
    target.progressBar1 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.progress_bar1, "field 'progressBar1'", ProgressBar.class);
    target.progressBar2 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.progress_bar2, "field 'progressBar2'", ProgressBar.class);
    target.progressBar3 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.progress_bar3, "field 'progressBar3'", ProgressBar.class);
    // Cast to the base TextView, so either a platform or an AppCompat text view at these ids
    // passes the check.
    target.tvOrderCurrentStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_current_status, "field 'tvOrderCurrentStatus'", TextView.class);
    target.tvOrderCurrentStatusSub = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_current_status_sub, "field 'tvOrderCurrentStatusSub'", TextView.class);
    // The prompt container is bound untyped. The answer buttons below are bound separately with
    // listeners and kept for unbind.
    target.layoutDidYouCollectYourOrder = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layout_did_you_collect_your_order, "field 'layoutDidYouCollectYourOrder'");
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_yes_order_delivered, "field 'btnYesOrderDelivered' and method 'onViewClicked'");
    target.btnYesOrderDelivered = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_yes_order_delivered, "field 'btnYesOrderDelivered'", AppCompatButton.class);
    btnYesOrderDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.btn_no_order_not_delivered, "field 'btnNoOrderNotDelivered' and method 'onViewClicked'");
    target.btnNoOrderNotDelivered = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.btn_no_order_not_delivered, "field 'btnNoOrderNotDelivered'", AppCompatButton.class);
    btnNoOrderNotDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener. Only the yes and no buttons above take taps within this prompt.
    target.tvOrderCollectedText = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_collected_text, "field 'tvOrderCollectedText'", TextView.class);
    target.ivCongratsBg = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.iv_congrats_bg, "field 'ivCongratsBg'", AppCompatImageView.class);
    target.layoutConnectCallStore = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layout_connect_and_call_store, "field 'layoutConnectCallStore'");
    target.tvOrderEstimatedStatus = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_estimation_status, "field 'tvOrderEstimatedStatus'", TextView.class);
    target.tvOrderEstimatedTime = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_order_estimated_time, "field 'tvOrderEstimatedTime'", TextView.class);
    target.layoutOrderTrackingProgress = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layout_order_tracking_progress, "field 'layoutOrderTrackingProgress'");
    target.tvRestaurantName = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_restaurant_name, "field 'tvRestaurantName'", TextView.class);
    target.tvRestaurantAddress1 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_restaurant_address_1, "field 'tvRestaurantAddress1'", TextView.class);
    target.tvRestaurantAddress2 = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_restaurant_address_2, "field 'tvRestaurantAddress2'", TextView.class);
    target.consOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.cons_order_id, "field 'consOrderId'", ConstraintLayout.class);
    target.lblNonDeliveryOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.lbl_non_delivery_order_id, "field 'lblNonDeliveryOrderId'", AppCompatTextView.class);
    target.tvNonDeliveryOrderId = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_non_delivery_order_id, "field 'tvNonDeliveryOrderId'", AppCompatTextView.class);
    // Several ids from here on are camelCase, such as layoutOrderDeliveryAddressCard and
    // llNewSupportUI. They are referenced exactly as spelled in the resource class.
    target.layoutOrderDeliveryAddressCard = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layoutOrderDeliveryAddressCard, "field 'layoutOrderDeliveryAddressCard'");
    target.llNewSupportUI = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.llNewSupportUI, "field 'llNewSupportUI'");
    target.tvDeliveringToValue = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tvDeliveringToValue, "field 'tvDeliveringToValue'", TextView.class);
    target.tvDeliveryAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tvDeliveryAddress, "field 'tvDeliveryAddress'", TextView.class);
    // tvRestaurantNameNew is filled from the id tvRestaurantName. That is a different view from
    // tv_restaurant_name, which feeds the fragment's tvRestaurantName field.
    target.tvRestaurantNameNew = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tvRestaurantName, "field 'tvRestaurantNameNew'", TextView.class);
    target.tvRestaurantAddress = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tvRestaurantAddress, "field 'tvRestaurantAddress'", TextView.class);
    target.layoutFlashDelivery = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layout_flash_delivery, "field 'layoutFlashDelivery'");
    // The enable-location title and its frame get no listeners. Its close icon and button are
    // bound further down as click-only views.
    target.tvEnableLocTitle = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.tv_enable_loc_title, "field 'tvEnableLocTitle'", TextView.class);
    target.flEnableLoc = Utils.findRequiredViewAsType(source, com.qtr.hardeesburger.fastfood.R.id.fl_enable_loc, "field 'flEnableLoc'", FrameLayout.class);
    // Four CardView actions, prepare-now and reschedule each with and without a border, all route
    // to the same handler. Each card needs its own listener and its own binding field.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.prepare_now_with_border_view, "field 'cvPrepareNowWithBorderView' and method 'onViewClicked'");
    target.cvPrepareNowWithBorderView = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.prepare_now_with_border_view, "field 'cvPrepareNowWithBorderView'", CardView.class);
    cvPrepareNowWithBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The reschedule card with a border follows the same pattern. Its target field and binding
    // field share the name cvRescheduleWithBorderView and are kept apart by the target prefix.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.reschedule_with_border_view, "field 'cvRescheduleWithBorderView' and method 'onViewClicked'");
    target.cvRescheduleWithBorderView = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.reschedule_with_border_view, "field 'cvRescheduleWithBorderView'", CardView.class);
    cvRescheduleWithBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The borderless prepare-now card is bound separately from the bordered one, so both exist in
    // the layout at once and both must be present.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.prepare_now_without_border_view, "field 'cvPrepareNowWithoutBorderView' and method 'onViewClicked'");
    target.cvPrepareNowWithoutBorderView = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.prepare_now_without_border_view, "field 'cvPrepareNowWithoutBorderView'", CardView.class);
    cvPrepareNowWithoutBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.reschedule_without_border_view, "field 'cvRescheduleWithoutBorderView' and method 'onViewClicked'");
    target.cvRescheduleWithoutBorderView = Utils.castView(view, com.qtr.hardeesburger.fastfood.R.id.reschedule_without_border_view, "field 'cvRescheduleWithoutBorderView'", CardView.class);
    cvRescheduleWithoutBorderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method: this view gets a listener but no fragment field, so
    // the binding field is its only reference.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_enable_loc_close, "method 'onViewClicked'");
    ivEnableLocCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only as well. A missing tv_btn_enable_loc still aborts binding, even though the
    // fragment holds no field for it.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_btn_enable_loc, "method 'onViewClicked'");
    tvBtnEnableLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only. This dine-in call icon is looked up by its own id and is separate from the
    // store-call views.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_call_dine_in_store, "method 'onViewClicked'");
    ivCallDineInStoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only navigation icon. Its click reaches the fragment only through the view argument
    // passed to onViewClicked.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.iv_navigation, "method 'onViewClicked'");
    ivNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Click-only. The lookup throws here like any required view, so the layout must always contain
    // tv_call_store_order_not_delivered.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.tv_call_store_order_not_delivered, "method 'onViewClicked'");
    tvCallStoreOrderNotDeliveredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Uses the camelCase id ivCallStore, not iv_call_store. The tapped view passed to the handler
    // is therefore a different object from the fragment's ivCallStore field.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.ivCallStore, "method 'onViewClicked'");
    ivCallStoreLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A whole layout is made tappable. A tap on the layout itself is delivered with this layout as
    // the view argument.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layoutKfcHelpSupportInfo, "method 'onViewClicked'");
    layoutKfcHelpSupportInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The feedback info layout is wired the same way, as a click-only container.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layoutFeedbackInfo, "method 'onViewClicked'");
    layoutFeedbackInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last binding. After it returns, the fragment has every field set and all thirty binding
    // fields hold views with listeners attached.
    view = Utils.findRequiredView(source, com.qtr.hardeesburger.fastfood.R.id.layoutRateYourOrderExperience, "method 'onViewClicked'");
    layoutRateYourOrderExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases in two phases: fragment fields first, then listeners through this binding's own
   * references. Removing each listener also drops the anonymous listener's hold on the fragment.
   */
  @Override
  public void unbind() {
    // A local copy lets the method keep using the fragment after this.target is cleared.
    OrderStatusFragment target = this.target;
    // A null target means unbind already ran. The check comes before any other work, so a repeated
    // call changes nothing and only throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so if a later step throws, the binding is still marked as
    // released and another call will throw too.
    this.target = null;

    // Fragment fields are nulled in the order they were bound. Only fields assigned in the
    // constructor appear, so the click-only views have nothing to clear here.
    target.tvToolbarTitle = null;
    target.ivHome = null;
    target.toolbar = null;
    target.ivOrderImage = null;
    target.tvStatus = null;
    target.tvDes = null;
    target.vOrderStatusContainer = null;
    target.tvDate = null;
    target.tvDateThankYou = null;
    target.tvGetSms = null;
    target.clOrderStatusContainer = null;
    target.tvTrackOrder = null;
    target.tvOrderSummaryLabel = null;
    target.tvPaymentInfo = null;
    target.vPaymentBottomDivider = null;
    target.tvItemLabel = null;
    target.llItemsContainer = null;
    target.vItemsBottomDivider = null;
    target.tvGtLabel = null;
    target.tvGrandTotalPrice = null;
    target.llBillingContainer = null;
    target.clOrderSummaryCont = null;
    target.tvOrderErrorTitle = null;
    target.tvOrderErrorDesc = null;
    target.tvErrorStatusTitle = null;
    target.tvErrorStatusDesc = null;
    target.clOrderErrorContainer = null;
    target.tvWriteToUsLabel = null;
    target.tvQueryDesc = null;
    target.clSupportContainer = null;
    target.tvShareFriends = null;
    target.tvStoreName = null;
    target.clStoreContainer = null;
    target.ivBillingDropDown = null;
    target.tvStoreAddress = null;
    target.tvPaymentMethodName = null;
    target.tvOrderId = null;
    target.tvSupportEmail = null;
    target.clPaymentRefund = null;
    target.ivRefresh = null;
    target.ivLoader = null;
    target.etDescription = null;
    target.etDescriptionFailed = null;
    target.dropdownReason = null;
    target.dropdownReasonFailed = null;
    target.tvSelectReason = null;
    target.tvSelectReasonFailed = null;
    target.clFeedbackView = null;
    target.ivCallStore = null;
    target.ratingBar = null;
    target.clRatingContainer = null;
    // The field name is used exactly as the fragment declares it.
    target.feedbackViewFalied = null;
    target.btnSend = null;
    target.btnSendFailed = null;
    target.clFeedbackHeaderView = null;
    target.clFeedbackHeaderViewFailed = null;
    target.feedbackBottomView = null;
    target.feedbackBottomViewFailed = null;
    target.ivDropdown = null;
    target.ivDropdownFailed = null;
    target.tvHeader = null;
    target.tvHeaderFailed = null;
    target.tvSubHeader = null;
    target.tvSubHeaderFailed = null;
    target.tvEmptyDes = null;
    target.tvEmptyDesFailed = null;
    target.ivClock = null;
    target.tvTime = null;
    target.tvPayModeSelected = null;
    target.llPotentialEarning = null;
    target.shimmeritemListMock = null;
    target.flShimmer = null;
    target.flMockStore = null;
    target.clContainer = null;
    target.ivEarningInfo = null;
    target.tvPoint = null;
    target.tvMsg = null;
    target.tvMsg_2 = null;
    target.tvMsg_3 = null;
    target.flClickCollect = null;
    target.shimmerFrameLayout = null;
    target.tvOrderNo = null;
    target.tvTableNo = null;
    // The included-layout roots are cleared like any other field. The views themselves are not
    // detached or changed.
    target.clMainOrderTrackingView = null;
    target.ncOrderStatusMapView = null;
    target.rlCarDetails = null;
    target.tvCardDetails = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.imageView4 = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    // All seven progress fields are cleared one by one, matching how they were bound.
    target.progressBar3 = null;
    target.tvOrderCurrentStatus = null;
    target.tvOrderCurrentStatusSub = null;
    target.layoutDidYouCollectYourOrder = null;
    target.btnYesOrderDelivered = null;
    target.btnNoOrderNotDelivered = null;
    target.tvOrderCollectedText = null;
    target.ivCongratsBg = null;
    target.layoutConnectCallStore = null;
    target.tvOrderEstimatedStatus = null;
    target.tvOrderEstimatedTime = null;
    target.layoutOrderTrackingProgress = null;
    target.tvRestaurantName = null;
    target.tvRestaurantAddress1 = null;
    target.tvRestaurantAddress2 = null;
    target.consOrderId = null;
    target.lblNonDeliveryOrderId = null;
    target.tvNonDeliveryOrderId = null;
    target.layoutOrderDeliveryAddressCard = null;
    target.llNewSupportUI = null;
    target.tvDeliveringToValue = null;
    target.tvDeliveryAddress = null;
    target.tvRestaurantNameNew = null;
    target.tvRestaurantAddress = null;
    target.layoutFlashDelivery = null;
    target.tvEnableLocTitle = null;
    target.flEnableLoc = null;
    // These four share names with binding fields below. The target prefix is what keeps the
    // fragment's CardView fields apart from this class's View fields.
    target.cvPrepareNowWithBorderView = null;
    target.cvRescheduleWithBorderView = null;
    target.cvPrepareNowWithoutBorderView = null;
    target.cvRescheduleWithoutBorderView = null;

    // Listeners are removed only now, through the binding's references, since the fragment fields
    // are already null. Passing null replaces the debounced listener, so taps after unbind no
    // longer call onViewClicked.
    ivHomeView.setOnClickListener(null);
    // Dropping the reference lets the view tree be collected even while this binding object is
    // still reachable.
    ivHomeView = null;
    tvGetSmsView.setOnClickListener(null);
    tvGetSmsView = null;
    tvTrackOrderView.setOnClickListener(null);
    tvTrackOrderView = null;
    tvGtLabelView.setOnClickListener(null);
    tvGtLabelView = null;
    // The billing icon's listener is removed through the binding copy, since
    // target.ivBillingDropDown was nulled above.
    ivBillingDropDownView.setOnClickListener(null);
    ivBillingDropDownView = null;
    tvSupportEmailView.setOnClickListener(null);
    tvSupportEmailView = null;
    ivRefreshView.setOnClickListener(null);
    ivRefreshView = null;
    tvSelectReasonView.setOnClickListener(null);
    tvSelectReasonView = null;
    tvSelectReasonFailedView.setOnClickListener(null);
    tvSelectReasonFailedView = null;
    ivCallStoreView.setOnClickListener(null);
    ivCallStoreView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnSendFailedView.setOnClickListener(null);
    btnSendFailedView = null;
    // The bare name again means the binding field, so this detaches the header that the fragment
    // field pointed to before it was nulled.
    clFeedbackHeaderView.setOnClickListener(null);
    clFeedbackHeaderView = null;
    clFeedbackHeaderFailedView.setOnClickListener(null);
    clFeedbackHeaderFailedView = null;
    flClickCollectView.setOnClickListener(null);
    flClickCollectView = null;
    // The collect-prompt buttons lose their listeners here, one after the other, like every other
    // tap target.
    btnYesOrderDeliveredView.setOnClickListener(null);
    btnYesOrderDeliveredView = null;
    btnNoOrderNotDeliveredView.setOnClickListener(null);
    btnNoOrderNotDeliveredView = null;
    cvPrepareNowWithBorderView.setOnClickListener(null);
    cvPrepareNowWithBorderView = null;
    cvRescheduleWithBorderView.setOnClickListener(null);
    cvRescheduleWithBorderView = null;
    cvPrepareNowWithoutBorderView.setOnClickListener(null);
    cvPrepareNowWithoutBorderView = null;
    cvRescheduleWithoutBorderView.setOnClickListener(null);
    cvRescheduleWithoutBorderView = null;
    // Click-only views: without these removals they would keep calling onViewClicked on a fragment
    // whose view fields are all null.
    ivEnableLocCloseView.setOnClickListener(null);
    ivEnableLocCloseView = null;
    tvBtnEnableLocView.setOnClickListener(null);
    tvBtnEnableLocView = null;
    ivCallDineInStoreView.setOnClickListener(null);
    ivCallDineInStoreView = null;
    ivNavigationView.setOnClickListener(null);
    ivNavigationView = null;
    tvCallStoreOrderNotDeliveredView.setOnClickListener(null);
    tvCallStoreOrderNotDeliveredView = null;
    ivCallStoreLinkView.setOnClickListener(null);
    ivCallStoreLinkView = null;
    layoutKfcHelpSupportInfoView.setOnClickListener(null);
    layoutKfcHelpSupportInfoView = null;
    layoutFeedbackInfoView.setOnClickListener(null);
    layoutFeedbackInfoView = null;
    // The last removal. Afterwards the binding holds no views and no fragment, and any further
    // unbind call throws.
    layoutRateYourOrderExperienceView.setOnClickListener(null);
    layoutRateYourOrderExperienceView = null;
  }
}
