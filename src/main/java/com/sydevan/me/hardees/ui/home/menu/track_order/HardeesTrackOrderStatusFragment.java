/*
 * Shows the live tracking screen for one order. It fetches the order by id, fills the views with
 * items, payment, store and status, arranges the page sections by order type and status, and
 * handles refresh, calls, maps and feedback. The factory methods put orderId, order_for and an
 * optional order_status into the arguments. onViewCreated calls updateOrderStatusView, which
 * starts loadOrderStatus when an id is set but no order is loaded yet. onOrderLoaded2 stores the
 * fetched order and runs populateOrder, and onOrderUpdated later writes pushed statuses into that
 * same order and repopulates. Several methods read order without a null check, so they need it
 * loaded first.
 */
package com.sydevan.me.hardees.ui.home.menu.track_order;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.OrderConstants$TrackOrderFor;
import com.bumptech.glide.Glide;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.DisplayFormatter;
import t.tc.mtm.slky.cegcp.dialogs.EcommerceTracker;
import com.google.gson.JsonObject;
import t.tc.mtm.slky.cegcp.dialogs.OrderItemsAdapter;
import t.tc.mtm.slky.cegcp.dialogs.PaymentDialogs;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.FeedbackPresenter;
import t.tc.mtm.slky.cegcp.dialogs.ResourceCompat;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Overrides the status, toggle, feedback and layout hooks of TrackOrderStatusFragment. Fields such
 * as order, orderId, host, trackOrderFor, orderTrackingViewModel and most step views are inherited
 * from it, not declared here.
 */
public class HardeesTrackOrderStatusFragment extends TrackOrderStatusFragment {
    /**
     * Used by displayOrderItems only as a fallback summary when the order's JSON item list is
     * empty. It starts empty, so that fallback text is empty unless a caller fills the list first.
     */
    public List<ProductDbDto> productItems = new ArrayList<>();
    /**
     * Shows one OrderItemsAdapter row per order item. displayOrderItems replaces its adapter on
     * each populate.
     */
    @BindView(R.id.listViewItem)
    ListView listViewItem;
    /**
     * Container for the expanded item description. populateOrder hides it and shows
     * tvOrderItemDesc. Tapping either one swaps the two through expandItemDesc and
     * collapseItemDesc.
     */
    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;
    /**
     * ll_order_status, ll_feedback_view, ll_rest_details and ll_order_item are the four blocks
     * that the layout*Constraints methods stack in a different order inside
     * clOrderStatusInfoContainer for each order type.
     */
    @BindView(R.id.ll_order_status)
    LinearLayout ll_order_status;
    @BindView(R.id.ll_feedback_view)
    LinearLayout ll_feedback_view;
    @BindView(R.id.ll_rest_details)
    LinearLayout ll_rest_details;
    @BindView(R.id.ll_order_item)
    LinearLayout ll_order_item;
    /**
     * ButterKnife routes this view to onViewClicked. populateOrder later sets callStore as its
     * click listener, and since a view holds one OnClickListener, that replaces the earlier
     * handler from then on.
     */
    @BindView(R.id.img_call)
    AppCompatImageView imgViewCall;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;

    @BindView(R.id.tv_delivery_info)
    AppCompatTextView tvDeliveryInfo;

    /**
     * Underline of the reason selector. validateFeedback paints it with the error colour when no
     * reason is chosen and with the normal line colour otherwise.
     */
    @BindView(R.id.v_spinner)
    View vVpinner;

    /**
     * Holds the customer-care number, with the Arabic-specific reordering done in showPhoneNumber.
     */
    @BindView(R.id.tv_phone_number_value)
    AppCompatTextView tvPhoneNumberValue;
    @BindView(R.id.txv_address_title)
    AppCompatTextView txvAddressTitle;
    /**
     * Its visibility gates toggleFeedbackView. showFeedbackThanks hides it, which stops the
     * feedback panel from being opened again.
     */
    @BindView(R.id.iv_dropdown)
    AppCompatImageView ivDropdown;

    @BindView(R.id.iv_fb_success)
    AppCompatImageView ivFbSuccess;
    /**
     * Free-text feedback. It must be non-blank for validateFeedback to pass, and
     * addDescriptionWatcher clears its error styling as the user types.
     */
    @BindView(R.id.et_description)
    AppCompatEditText etDescription;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    @BindView(R.id.tv_order_item_count)
    AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    /**
     * Receives tab-separated quantity and name lines in displayOrderItems, which draws that text
     * in the transparent colour.
     */
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.tv_store_title)
    AppCompatTextView tvStoreTitle;
    /**
     * Bound from the SDK's R class rather than the app's. showStoreInfo fills it with the store
     * address.
     */
    @BindView(com.pelrolia.sdk.R.id.tv_description)
    AppCompatTextView tvDescription;

    /**
     * Shows the store's opening window formatted by showStoreInfo. If time parsing fails it keeps
     * its previous text.
     */
    @BindView(R.id.tv_store_status)
    AppCompatTextView tvStoreStatus;


    /************************* MASK ************************************************/
    @BindView(R.id.tv_order_placed_title_mask)
    AppCompatTextView tvOrderPlacedTitleMask;
    /**
     * The mask views form the single collapsed status row. updateOrderStatusSteps writes the
     * current step into them, and toggleOrderStatus swaps them with the expanded step views.
     */
    @BindView(R.id.tv_order_placed_status_desc_mask)
    AppCompatTextView tvOrderPlacedStatusDescMask;
    @BindView(R.id.iv_order_placed_mask)
    ImageView ivOrderPlacedMask;
    @BindView(R.id.tv_order_placed_status_mask)
    AppCompatTextView tvOrderPlacedStatusMask;
    /************************* END MASK ************************************************/
    @BindView(R.id.tv_track_order)
    TextView tvTrackMyOrder;
    /**
     * Hidden by populateOrder, together with tvOrderStatus and tvTrackMyOrder.
     */
    @BindView(R.id.ellipse)
    AppCompatImageView ellipse;
    @BindView(R.id.tv_advance_order_title)
    AppCompatTextView tvAdvanceOrderTitle;
    /**
     * Scheduled-order block. showAdvanceOrder shows it, and every layout method other than
     * layoutAdvanceConstraints hides it.
     */
    @BindView(R.id.ll_future_order_status)
    LinearLayout ll_future_order_status;
    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    /**
     * Badge shown only for orders that have a kiosk display number and no order display number,
     * with a different image for Arabic.
     */
    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;
    /**
     * indicates whether the refresh button is clicked or not
     */
    public boolean isRefreshRequested = false;
    public boolean isFeedbackSubmitted = false;
    /**
     * Kept so addDescriptionWatcher can detach the previous watcher before attaching a new one.
     * populateOrder runs on every load and status update, so without this the listeners would pile
     * up on etDescription.
     */
    private TextWatcher descriptionChangeWatcher;

    /**
     * Static accessor for the inherited tvEmptyDes. The anonymous watcher in addDescriptionWatcher
     * uses it to hide the empty-description error.
     */
    public static AppCompatTextView getEmptyDescView(HardeesTrackOrderStatusFragment fragment) {
        return fragment.tvEmptyDes;
    }

    /**
     * Returns orderViewModel; getCancelCallback returns the same object.
     */
    public static FeedbackPresenter getPlayStoreCallback(HardeesTrackOrderStatusFragment fragment) {
        return fragment.orderViewModel;
    }

    /**
     * Used by the negative button of the rating dialog. It returns the same view model as
     * getPlayStoreCallback.
     */
    public static FeedbackPresenter getCancelCallback(HardeesTrackOrderStatusFragment fragment) {
        return fragment.orderViewModel;
    }

    /**
     * Builds the arguments from an order history entry. The entry's status, when present, is
     * stored as its getSt() string under order_status.
     */
    public static HardeesTrackOrderStatusFragment newInstanceFromHistory(OrderHistoryList orderResponse,
                                                                         OrderConstants$TrackOrderFor orderFor,
                                                                         String orderId) {
        Bundle args = new Bundle();
        // Default id from the history entry. The non-empty orderId parameter below overwrites it.
        // For example, entry id "A" with orderId "" keeps "A", and orderId "B" stores "B".
        args.putString("orderId", orderResponse.getId());
        args.putSerializable("order_for", orderFor);
        if (!TextUtils.isEmpty(orderId)) args.putString("orderId", orderId);
        if (orderResponse.getStatus() != null)
            args.putString("order_status", orderResponse.getStatus().getSt());
        HardeesTrackOrderStatusFragment fragment = new HardeesTrackOrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments and fragment as newInstanceFromHistory. The name only separates call sites.
     */
    public static HardeesTrackOrderStatusFragment newInstanceForOther(OrderHistoryList orderResponse, OrderConstants$TrackOrderFor orderFor, String orderId) {
        return newInstanceFromHistory(orderResponse, orderFor, orderId);
    }

    /**
     * Builds arguments without a history object. order_status is left out when orderStatus is
     * null, so the key is absent rather than null.
     */
    public static HardeesTrackOrderStatusFragment newInstance4(String orderId, String orderStatus,
                                                               OrderConstants$TrackOrderFor orderFor) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putSerializable("order_for", orderFor);
        if (orderStatus != null) args.putString("order_status", orderStatus);
        HardeesTrackOrderStatusFragment fragment = new HardeesTrackOrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds two forms of the item list from the same JSON rows: tab-separated text for the
     * expanded description and OrderItemRow objects for listViewItem. It then sets the one-line
     * summary.
     */
    public final void displayOrderItems(List<JsonObject> orderItem) {
        OrderItemsAdapter.OrderItemRow orderItemItem;
        ArrayList<OrderItemsAdapter.OrderItemRow> orderRows = new ArrayList<>();
        // Cleared first because the loop only appends. Without this, each populate would add the
        // items again.
        tvTvOrderItemDescExpand.setText("");
        for (JsonObject orderItemRow : orderItem) {
            // Each line is a tab, the quantity, five tabs and the name, then a newline. Two items
            // therefore give two lines.
            tvTvOrderItemDescExpand.append("\t" + JSONObjectDecryptHelper.getInstance().getQuantity(orderItemRow) + "\t\t\t\t\t" + JSONObjectDecryptHelper.getInstance().getName(orderItemRow));
            tvTvOrderItemDescExpand.append("\n");
            // The adapter row gets the quantity with two trailing tabs as its first column and the
            // plain name as the second.
            String quantityRow = JSONObjectDecryptHelper.getInstance().getQuantity(orderItemRow) + "\t\t";
            String menuName = JSONObjectDecryptHelper.getInstance().getName(orderItemRow);
            orderItemItem = new OrderItemsAdapter.OrderItemRow(quantityRow, menuName);
            orderRows.add(orderItemItem);
        }
        // The expanded text is drawn transparent, so only the list adapter's rows are visibly
        // shown for the items.
        tvTvOrderItemDescExpand.setTextColor(ResourceProvider.Companion.forContext(App.getContext()).getColor(R.color.transparent));
        OrderItemsAdapter orderAdapter = new OrderItemsAdapter(getContext(), orderRows);
        listViewItem.setAdapter(orderAdapter);
        // Uses the JSON items when there are any. An empty list falls back to productItems, and if
        // that is empty too the summary becomes empty.
        if (!orderItem.isEmpty())
            tvOrderItemDesc.setText(buildItemSummary(orderItem));
        else
            tvOrderItemDesc.setText(buildProductSummary(productItems));

    }

    /**
     * A null store returns at once and leaves the previous title, address and hours in place.
     */
    public final void showStoreInfo(Store pickupStore) {
        if (pickupStore == null) {
            return;
        }
        tvStoreTitle.setText(pickupStore.getName());
        tvDescription.setText(pickupStore.getStoreAddress());
        String storeTime;
        try {
            // Converts both store times from the pattern yyyy-MM-dd'T'HH:mm:ss'Z' to a 12-hour
            // hh:mm a form and inserts them into the pickup_store_time string. Any exception is
            // logged and tvStoreStatus is left unchanged, while the name and address set above
            // stay.
            storeTime = String.format(ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.pickup_store_time),
                    DateUtils2.convertFormat(pickupStore.getStartTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"),
                    DateUtils2.convertFormat(pickupStore.getEndTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "hh:mm a"));
            tvStoreStatus.setText(storeTime);
        } catch (Exception e) {
            AppCommonUtils.logException(e);
        }
    }

    /**
     * Shows the customer-care number. Non-Arabic sessions show it as stored. Arabic sessions move
     * the plus sign of a country-coded number to the end.
     */
    public final void showPhoneNumber() {
        if (PrefManager.getInstance().isArabic()) {
            try {
                String number = SessionManager.instance.getDataManager().getPrefManager().getCustomerCare();
                // Only numbers with a dash are reordered. For example, "+12-345" gives the parts
                // "+12" and "345" and is shown as "12-345+", and any parts after the second are
                // dropped.
                if (number != null && number.contains("-")) {
                    String[] parts = number.split("-");
                    String countryCode = parts[0];
                    String actualNumber = parts[1];

                    String finalNumber = countryCode.replace("+", "");
                    tvPhoneNumberValue.setText(finalNumber + "-" + actualNumber + "+");
                } else {
                    tvPhoneNumberValue.setText(SessionManager.instance.getDataManager().getPrefManager().getCustomerCare());
                }
            } catch (Exception e) {
                tvPhoneNumberValue.setText(SessionManager.instance.getDataManager().getPrefManager().getCustomerCare());
            }
        } else {
            tvPhoneNumberValue.setText(SessionManager.instance.getDataManager().getPrefManager().getCustomerCare());
        }
    }

    @Override
    public void toggleFeedbackView() {
        // Only acts while the dropdown arrow is visible, that is, until showFeedbackThanks hides
        // it. Opening the panel rotates the arrow to 180 degrees, and closing it hides the
        // keyboard and rotates the arrow back to 0.
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            ivFbSuccess.setVisibility(View.GONE);
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
                ivDropdown.animate().rotation(180f);
            } else {
                hideKeyboard();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0f);
            }
        }
    }

    /**
     * Updates the UI of the order tracker section based on different user interactions.
     */
    public final void updateOrderStatusView() {
        if (order != null) {
            // A non-zero advance time marks a scheduled order. showAdvanceOrder is the only layout
            // applied, and the early return also skips the fetch check at the end.
            if(order.getAdvanceTime() != 0){
                showAdvanceOrder(order);
                return;
            }
            // PICKUP orders need an address with a pickup type here, because it is read without a
            // null check. CARHOP and DINEIN show the served icon, STORE shows the picked-up icon,
            // and any other pickup type shows the delivered icon.
            if(order.getOrderType().equalsIgnoreCase("PICKUP")) {
                if(order.getAddress().getPickupType().equalsIgnoreCase("CARHOP")){
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        layoutServedConstraints();
                        ivOrderLogo.setImageResource(R.drawable.ic_served);
                        // The pattern "%s %s " receives two values: the served_on label, and the
                        // date joined directly with delivered_to_text and the formatted user name.
                        // The result is "<label> <date><text><name> " with a trailing space.
                        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.served_on), DateUtils2.formatMillis(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_to_text)+ AppCommonUtils.formatUserName(orderTrackingViewModel.getUserName())));
                    } else {
                        // Before delivery, pickup orders of every pickup type put the restaurant
                        // block on top and hide the reorder button.
                        layoutPickupConstraints();
                        tvReorder.setVisibility(View.INVISIBLE);
                    }
                }else if(order.getAddress().getPickupType().equalsIgnoreCase("STORE")){
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        layoutServedConstraints();
                        ivOrderLogo.setImageResource(R.drawable.ic_pickedup);
                        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.pick_up_on), DateUtils2.formatMillis(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_by_text)+ AppCommonUtils.formatUserName(orderTrackingViewModel.getUserName())));
                    } else {
                        layoutPickupConstraints();
                        tvReorder.setVisibility(View.INVISIBLE);
                    }
                }else if(order.getAddress().getPickupType().equalsIgnoreCase("DINEIN")){
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        layoutServedConstraints();
                        ivOrderLogo.setImageResource(R.drawable.ic_served);
                        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.served_on), DateUtils2.formatMillis(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_to_text)+ AppCommonUtils.formatUserName(orderTrackingViewModel.getUserName())));
                    } else {
                        layoutPickupConstraints();
                        tvReorder.setVisibility(View.INVISIBLE);
                    }
                }else {
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        layoutServedConstraints();
                        ivOrderLogo.setImageResource(R.drawable.ic_delivered);
                        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.deliver_on), DateUtils2.formatMillis(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_by_text)+ AppCommonUtils.formatUserName(orderTrackingViewModel.getUserName())));
                    } else {
                        layoutPickupConstraints();
                        tvReorder.setVisibility(View.INVISIBLE);
                    }
                }

            } else {
                // Every non-PICKUP type, DELIVERY included, gets the delivery stacking whatever
                // its status. Only a delivered order also gets the icon and the delivered text.
                layoutDeliveryConstraints();
                if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                    ivOrderLogo.setImageResource(R.drawable.ic_delivered);
                    tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.deliver_on), DateUtils2.formatMillis(order.getCreatedAt(), "dd MMM yyyy") + getString(R.string.delivered_by_text)+ AppCommonUtils.formatUserName(orderTrackingViewModel.getUserName())));
                }
            }
        }
        // Reached when the screen has an id but nothing loaded yet, as on first view creation. The
        // fetch result comes back through onOrderLoaded2.
        if (!TextUtils.isEmpty(orderId) && order == null) {
            loadOrderStatus();
        }
    }

    /**
     * Writes the current status into the collapsed mask row. DELIVERED and CANCELED are handed off
     * instead, and statuses without a case here leave the mask as it was.
     */
    public final void updateOrderStatusSteps() {
        if (order != null && order.getStatus() != null) {
            switch (order.getStatus()) {
                case DELIVERED:
                    Log.e("called", "DELIVERED");
                    updateDeliveryStatus(order.getStatus());
                    break;
                case CANCELED:
                    // A cancelled order toasts and reports to the host with trackOrderFor and the
                    // order id. The mask row is not changed.
                    showLongToast(getString(R.string.oops_the_order_failed));
                    host.onOrderFailed(trackOrderFor, order.getOrderId());
                    break;
                case BEING_PREPARED:
                    Log.e("called", "BEING_PREPARED");
                    tvOrderPlacedTitleMask.setText(R.string.being_prepared_);
                    tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);
                    tvOrderPlacedStatusDescMask.setVisibility(View.VISIBLE);
                    tvOrderPlacedStatusDescMask.setText(R.string.being_prepared_desc);
                    Glide.with(ivOrderPlacedMask).load(R.drawable.ic_being_prepared_selected).into(ivOrderPlacedMask);
                    break;
                case CONFIRMED:
                    Log.e("called", "CONFIRMED");
                    tvOrderPlacedTitleMask.setText(R.string.order_confirmed);
                    tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
                    tvOrderPlacedStatusMask.setVisibility(View.VISIBLE);
                    tvOrderPlacedStatusMask.setText(getString(R.string.done));
                    tvOrderPlacedStatusMask.setEnabled(true);
                    break;
                case ON_THE_WAY:
                    Log.e("called", "ON_THE_WAY");
                    // The title reads on_the_way only for DELIVERY. PICKUP, DINEIN, DRIVETHRU and
                    // any other type read ready_for_pickup.
                    tvOrderPlacedTitleMask.setText(getString(order.getOrderType().equalsIgnoreCase("DELIVERY") ? R.string.on_the_way : R.string.ready_for_pickup));
                    tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);
                    // Also hides the expanded row's Done label, so it does not show behind the
                    // mask while the order is under way.
                    tvOrderPlacedStatus.setVisibility(View.INVISIBLE);
                    tvOrderPlacedStatusDescMask.setVisibility(View.VISIBLE);
                    // PICKUP and DINEIN get the pickup icon and text. Every other type, DRIVETHRU
                    // included, gets the on-the-way icon and the delivery description.
                    if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN")) {
                        Glide.with(ivOrderPlacedMask).load(R.drawable.ic_pick_selected).into(ivOrderPlacedMask);
                        tvOrderPlacedStatusDescMask.setText(getString(R.string.pickup_order_desc));
                    } else {
                        tvOrderPlacedStatusDescMask.setText(getString(R.string.delivery_desc_status));
                        Glide.with(ivOrderPlacedMask).load(R.drawable.ic_on_the_way_selected).into(ivOrderPlacedMask);
                    }
                    break;
                case READY:
                    Log.e("called", "READY");
                    tvOrderPlacedTitleMask.setText(R.string.food_is_ready);
                    // The description text is updated but then hidden. The visible result is the
                    // food_is_ready title with the status label shown.
                    tvOrderPlacedStatusDescMask.setText(getString(R.string.being_prepared_desc));
                    tvOrderPlacedStatusMask.setVisibility(View.VISIBLE);
                    tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
                    Glide.with(ivOrderPlacedMask).load(R.drawable.ic_being_prepared_selected).into(ivOrderPlacedMask);
                    break;

            }
        }
    }

    /**
     * Shows the order confirmed step.
     */
    @Override
    public void showOrderConfirmed() {
        // Uses the disabled text size for the confirmed title. The four branches below decide
        // whether the expanded row shows its Done label.
        tvOrderPlacedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPlacedTitle.setText(getString(R.string.order_confirmed));
        tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
        // After a refresh, Done follows the expanded section: it is hidden and disabled while the
        // section is collapsed, and shown and enabled while it is expanded.
        if (isRefreshRequested && clExpendOrderStatus.getVisibility() == View.GONE) {
            tvOrderPlacedStatus.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setEnabled(false);
        } else if (isRefreshRequested && clExpendOrderStatus.getVisibility() == View.VISIBLE) {
            tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setVisibility(View.VISIBLE);
            tvOrderPlacedStatus.setEnabled(true);
        } else if (tvOrderPlacedTitleMask.getVisibility() == View.VISIBLE || tvOrderPlacedStatusDescMask.getVisibility() == View.VISIBLE) {
            tvOrderPlacedStatus.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setEnabled(false);
        } else {
            tvOrderPlacedStatus.setVisibility(View.VISIBLE);
            tvOrderPlacedStatus.setEnabled(true);
        }
    }

    /**
     * toggles riders location status view.
     */
    @Override
    public void showOnTheWay() {
        // Needs a loaded order with an order type. PICKUP and DINEIN also update the mask icon
        // and text so the collapsed row matches.
        tvDeliveryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvDeliveryTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        // Reads order.getOrderType() without a null check, matching the precondition in the
        // comment above.
        tvDeliveryTitle.setText(getString(order.getOrderType().equalsIgnoreCase("DELIVERY") ? R.string.on_the_way : R.string.ready_for_pickup));
        tvDeliveryDesc.setVisibility(View.VISIBLE);
        tvDeliveryStatus.setVisibility(View.GONE);
        tvDeliveryStatusDesc.setVisibility(View.VISIBLE);
        if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN")) {
            Glide.with(ivRiderStatus).load(R.drawable.ic_pick_selected).into(ivRiderStatus);
            Glide.with(ivOrderPlacedMask).load(R.drawable.ic_pick_selected).into(ivOrderPlacedMask);
            tvDeliveryStatusDesc.setText(getString(R.string.pickup_order_desc));
            tvOrderPlacedStatusDescMask.setText(getString(R.string.pickup_order_desc));
        } else {
            tvDeliveryStatusDesc.setText(getString(R.string.delivery_desc_status));
            Glide.with(ivRiderStatus).load(R.drawable.ic_on_the_way_selected).into(ivRiderStatus);
        }
    }

    /**
     * toggle your food is being prepared status.
     */
    @Override
    public void showBeingPrepared() {
        // Switches the preparation title to the enabled size and colour and swaps the status label
        // for the description while the food is being prepared.
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvOrderPreparationTitle.setText(R.string.being_prepared_);
        tvPreparationStatus.setVisibility(View.GONE);
        tvPreparationStatusDesc.setVisibility(View.VISIBLE);
        Glide.with(ivFoodProcessing).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);
    }

    /**
     * toggle your food is ready status.
     */
    @Override
    public void showFoodReady() {
        // Marks preparation as finished: disabled text size with the enabled colour, the
        // description hidden, and the status label enabled and showing Done.
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPreparationTitle.setText(R.string.food_is_ready);
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvPreparationStatusDesc.setVisibility(View.INVISIBLE);
        tvPreparationStatus.setVisibility(View.VISIBLE);
        tvPreparationStatus.setText(getString(R.string.done));
        tvPreparationStatus.setEnabled(true);
        Glide.with(ivFoodProcessing).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);

    }

    @Override
    public void showAdvanceOrder(OrderInfo order){
        // Checks the advance time again, so a direct call for a non-scheduled order changes
        // nothing.
        if(order.getAdvanceTime() != 0){
            ll_future_order_status.setVisibility(View.VISIBLE);
            clAdvanceContainer.setVisibility(View.VISIBLE);
            clOrderProcessContainer.setVisibility(View.GONE);
            layoutAdvanceConstraints();
            // The scheduled time is formatted in the view model's current time zone with the
            // pattern "dd MMM yyyy | hh:mm a".
            tvAdvanceOrderDate.setText(AppCommonUtils.formatTimeWithZone(order.getAdvanceTime(), "dd MMM yyyy | hh:mm a", orderTrackingViewModel.getCurrentTimeZone()));
            tvPromiseMsg.setText(orderTrackingViewModel.getApiKey());
            if(order.getOrderType() != null){
                // Matches exact upper-case strings, unlike the equalsIgnoreCase checks elsewhere.
                // A null or unlisted type leaves the icon, message and title as they were.
                switch (order.getOrderType()){
                    case "DELIVERY":
                        ivOrderType.setImageResource(R.drawable.ic_delivery_future);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.delivery), ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.order_scheduled)));
                        tvAdvanceOrderTitle.setText(R.string.delivery_information);
                        break;
                    case "PICKUP":
                        // Checks the address and pickup type for null and blank before comparing.
                        // A PICKUP order without a pickup type falls through to the self-pickup
                        // branch.
                        if(order.getAddress()!=null && !ProductTextUtils.isBlank(order.getAddress().getPickupType()) && order.getAddress().getPickupType().equalsIgnoreCase("CARHOP")){
                            ivOrderType.setImageResource(R.drawable.ic_carhop_future);
                            tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.Companion.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.carhop), ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.order_scheduled)));
                            tvAdvanceOrderTitle.setText(R.string.orderServedFrom);
                        }else{
                            ivOrderType.setImageResource(R.drawable.ic_pickup_future);
                            tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.self_pickup), ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.order_scheduled)));
                            tvAdvanceOrderTitle.setText(R.string.pick_up_information);
                        }
                        break;
                    case "DINEIN":
                        ivOrderType.setImageResource(R.drawable.ic_dine_in_future);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.Companion.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.dine_in), ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.order_scheduled)));
                        tvAdvanceOrderTitle.setText(R.string.orderServedFrom);
                        break;
                    // Drive-through uses the carhop icon and sets no title, so tvAdvanceOrderTitle
                    // keeps whatever text it had.
                    case "DRIVETHRU":
                        ivOrderType.setImageResource(R.drawable.ic_carhop_future);
                        tvAdvanceOrderMsg.setText(String.format("%s %s", ResourceProvider.Companion.forContext(App.getContext()).getString(com.pelrolia.sdk.R.string.drive_through), ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.order_scheduled)));
                        break;
                }
            }
        }
    }

    /**
     * Populate order details from order response
     */
    @Override
    public void populateOrder() {
        // The mask row is updated before anything else so the collapsed view matches the new
        // status. A CANCELED order notifies the host here and then goes on populating.
        updateOrderStatusSteps();
        tvOrderStatus.setVisibility(View.GONE);
        tvTrackMyOrder.setVisibility(View.GONE);
        ellipse.setVisibility(View.GONE);
        // The plural word is used only when the count is above 1. For example, 3 items give "3
        // <l_items>", while 1 item and also 0 items give the singular s_item.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getItems().size(), order.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.l_items) : tvOrderItemCount.getContext().getString(R.string.s_item)));
        tvOrderId.setText(String.format(Locale.ENGLISH, requireActivity().getString(R.string.order_no) + "-%s", order.getCountry(), order.getuOrderRef()));
        updateItemList(order.getItems());
        // Orders created today get a relative date. Older ones get "dd MMM yyyy".
        if (DateUtils.isToday(order.getCreatedAt())) {
            tvOrderDate.setText(DisplayFormatter.formatRelativeDate(Long.valueOf(order.getCreatedAt())));
        } else {
            tvOrderDate.setText(DateUtils2.formatMillis(order.getCreatedAt(), "dd MMM yyyy"));
        }
        // Payment method and price are shown only when the country constants and their payment map
        // exist. Otherwise those views keep their previous state.
        if (AppCommonUtils.getCountryConstants() != null && AppCommonUtils.getCountryConstants().getPaymentMethodHashmap() != null) {
            HashMap<String, String> paymentMethodVC = AppCommonUtils.getCountryConstants().getPaymentMethodHashmap();
            tvPayModeSelected.setVisibility(View.VISIBLE);
            // The order's payment name is resolved through the country's payment-method map before
            // display.
            tvPayModeSelected.setText(resolvePaymentName(order.getPayment().getName(), paymentMethodVC));
            // The price uses the pattern ": %s %s" with the float-formatted amount and the
            // configured currency symbol.
            tvOrderPrice.setText(AppCommonUtils.formatLocalizedThreeArgs(Locale.ENGLISH, ": %s %s", ProductTextUtils.formatPriceFloat(order.getPayment().getAmount()), SessionManager.getInstance().getConfig().getCurrencySymbol()));
        }
        tvStoreAddress.setText(order.getStore().getAddress());
        // Type-specific labels and icons are set only when the order has an address. DELIVERY
        // hides the store-address container, and the other types relabel the delivery step for
        // collection.
        if (order.getAddress() != null) {
            if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_pickup));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                tvPickupFromLabel.setText(getString(R.string.store_address));
                ivStoreDirection.setImageResource(R.drawable.ic_supoort_call_green);
                clStoreAddressContainer.setVisibility(View.GONE);

            } else if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_dine));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.your_dine_store));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_drive_thu));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.pickup_your_drive_order));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            }
        }
        // Route, feedback watcher and step views are refreshed on every populate, after the text
        // fields above are set.
        showRoute();
        addDescriptionWatcher();
        updateStatusSteps(order.getStatus());
        // Completely expand order status steps.
        if (!statusExpanded) {
            statusExpanded = true;
            toggleOrderStatus();
        }
        // Resets the item description to its one-line form and wires both views to swap between
        // the short and expanded forms.
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setOnClickListener(this::expandItemDesc);
        ll_des_expand.setOnClickListener(this::collapseItemDesc);
        // PICKUP orders hide the delivery info until delivered, then show it labelled as pick-up
        // information under a restaurant-address title. Every other type always shows it.
        if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
            txvAddressTitle.setText(getString(R.string.pick_up_your_order_from));
            tvDeliveryInfo.setVisibility(View.GONE);
            if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                txvAddressTitle.setText(getString(R.string.restaurant_address));
                tvDeliveryInfo.setVisibility(View.VISIBLE);
                tvDeliveryInfo.setText(getString(R.string.pick_up_information));
            }
        } else {
            tvDeliveryInfo.setVisibility(View.VISIBLE);
            txvAddressTitle.setText(getString(R.string.restaurant_address));
        }
        showPhoneNumber();
        // Replaces the ButterKnife click handler for img_call. From here on a tap dials customer
        // care through callStore, not the store number from onViewClicked.
        imgViewCall.setOnClickListener(this::callStore);
        showStoreInfo(order.getStore());
        // Hidden by default. The order display number wins over the kiosk number, and only the
        // kiosk case shows the kiosk badge.
        tvConfirmationStoreNumber.setVisibility(View.GONE);
        if (order != null && !ProductTextUtils.isBlank(order.getOrderDisplayNumber())) {
            tvConfirmationStoreNumber.setText(ProductTextUtils.highlightRed(tvOrderDate.getContext().getString(R.string.s_order_number), order.getOrderDisplayNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
        } else if (order != null && !ProductTextUtils.isBlank(order.getKioskDisplayNumber())) {
            tvConfirmationStoreNumber.setText(ProductTextUtils.highlightRed(tvOrderDate.getContext().getString(R.string.s_order_number), order.getKioskDisplayNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
            ivKioskOrder.setVisibility(View.VISIBLE);
            // The kiosk badge has a separate drawable for the Arabic layout.
            if (PrefManager.getInstance().isArabic()) {
                // The two images differ only by language: Arabic sessions use the first, all
                // others the second.
                ivKioskOrder.setImageResource(2131231167);
            } else {
                ivKioskOrder.setImageResource(2131232267);
            }
        }
    }

    @Override
    public void showDelivered() {
        // Relabels the refresh button. onViewClicked sends taps on it to host.onOrderDelivered
        // once the order is DELIVERED.
        tvRefresh.setText(getString(R.string.home));
        clOrderedDeliveredContainer.setVisibility(View.VISIBLE);
        clOrderProcessContainer.setVisibility(View.GONE);
        // Clears the existing markers first, so only the one marker added below remains.
        updateDeliveredMap();
        // DELIVERY orders mark the delivery address. Every other type marks the store.
        if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
            showDeliveryAddressMarker();
        } else {
            showStoreMarker();
        }
    }

    @Override
    public void showRatePlayStoreDialog(int appRating) {
        // Both buttons report the rating action with the same appRating: "cancel" for the negative
        // button, "PlayStore" after the app's package is opened for the positive one.
        CartDialogs.ConfirmListener confirmListener = new CartDialogs.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                getCancelCallback(HardeesTrackOrderStatusFragment.this).trackRatingAction("cancel", appRating);
            }

            @Override
            public void onPositiveBtnClick() {
                AndroidUtils.openPlayStore(getActivity(), "com.qtr.hardeesburger.fastfood");
                getPlayStoreCallback(HardeesTrackOrderStatusFragment.this).trackRatingAction("PlayStore", appRating);
            }
        };
        PaymentDialogs.showRatingDialog(getActivity(), confirmListener, true);
    }

    /**
     * Adds text watcher to the feedback description view.
     */
    @Override
    public void addDescriptionWatcher() {
        // Detaches the previous watcher so exactly one is attached, even though populateOrder
        // calls this on every load and update.
        if (descriptionChangeWatcher != null) {
            etDescription.removeTextChangedListener(descriptionChangeWatcher);
        }
        descriptionChangeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the empty-description error and its error background, then
                // refreshes the submit button.
                getEmptyDescView(HardeesTrackOrderStatusFragment.this).setVisibility(View.GONE);
                etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.fb_desc_bg));
                updateSubmitButton();
            }
        };
        etDescription.addTextChangedListener(descriptionChangeWatcher);
    }

    /**
     * displays fb thanks message
     */
    @Override
    public void showFeedbackThanks() {
        // Hiding the dropdown also disables toggleFeedbackView, so the feedback panel cannot be
        // reopened after the thanks state.
        ivDropdown.setVisibility(View.GONE);
        ivFbSuccess.setVisibility(View.VISIBLE);
        feedbackBottomView.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0f);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(getString(R.string.fb_thanks_text));
        hideRatingContainer();
    }

    /**
     * updates submit button
     */
    @Override
    public void updateSubmitButton() {
        // Always calls setSubmitEnabled, whatever the description or reason holds.
        setSubmitEnabled();
    }

    /**
     * disable feedback section submit button
     */
    @Override
    public void setSubmitDisabled() {
        btnSend.setBackgroundDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSend.setTextColor(ResourceProvider.Companion.forContext(App.getContext()).getColor(R.color.white));
    }

    /**
     * enable feedback section submit button
     */
    @Override
    public void setSubmitEnabled() {
        btnSend.setBackgroundDrawable(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSend.setTextColor(ResourceProvider.Companion.forContext(App.getContext()).getColor(R.color.white));
    }

    /**
     * toggles order status view.
     */
    @Override
    public void toggleOrderStatus() {
        // Uses the container's visibility, not statusExpanded, to decide the direction. Expanding
        // swaps the mask row for the full steps and lets showOrderConfirmed set the Done label.
        if (clExpendOrderStatus.getVisibility() == View.GONE) {
            clExpendOrderStatus.setVisibility(View.VISIBLE);
            orderStatusDropdown.animate().rotation(180f);
            ivOrderPlacedMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedTitleMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDescMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);
            ivOrderPlaced.setVisibility(View.VISIBLE);
            tvOrderPlacedTitle.setVisibility(View.VISIBLE);
            tvOrderPlacedStatus.setVisibility(View.VISIBLE);
            tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
            showOrderConfirmed();
        } else {
            // Collapsing hides the keyboard and the full steps, shows the mask title and
            // description, and rewrites the mask from the current status.
            hideKeyboard();
            orderStatusDropdown.animate().rotation(0f);
            clExpendOrderStatus.setVisibility(View.GONE);
            ivOrderPlaced.setVisibility(View.INVISIBLE);
            tvOrderPlacedTitle.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatus.setVisibility(View.INVISIBLE);
            ivOrderPlacedMask.setVisibility(View.VISIBLE);
            tvOrderPlacedTitleMask.setVisibility(View.VISIBLE);
            tvOrderPlacedStatusMask.setVisibility(View.INVISIBLE);
            tvOrderPlacedStatusDescMask.setVisibility(View.VISIBLE);
            updateOrderStatusSteps();
        }

    }

    /**
     * Load map and observe order status changes.
     */
    @Override
    public void loadMap() {
        // The dialog shown here is hidden in onOrderLoaded2. Status updates are observed against
        // the view's lifecycle.
        showProgressDialog();
        loadOrderStatus();
        orderTrackingViewModel.getOrderStatusLiveData().observe(getViewLifecycleOwner(), event -> onOrderUpdated(event));
    }

    /**
     * Joins products as "qty X name" with commas. For example, two products give "2 X Burger,1 X
     * Fries". A comma follows each entry whose first index in the list is not the last index.
     */
    public StringBuilder buildProductSummary(List<ProductDbDto> productItems) {
        StringBuilder contents = new StringBuilder();
        for (ProductDbDto product : productItems) {
            contents.append(String.format(Locale.ENGLISH, "%d %s %s", product.getQty(), "X", product.getName()));
            if (productItems.indexOf(product) != productItems.size() - 1) {
                contents.append(",");
            }
        }
        return contents;
    }

    /**
     * Same format as buildProductSummary, built from the JSON rows with a running position. Two
     * rows give "2 X A,1 X B", and an empty list gives an empty builder.
     */
    public StringBuilder buildItemSummary(List<JsonObject> orderItems) {
        StringBuilder contents = new StringBuilder();
        int position = 0;
        for (JsonObject orderItem : orderItems) {
            contents.append(String.format(Locale.ENGLISH, "%d %s %s", JSONObjectDecryptHelper.getInstance().getQuantity(orderItem), "X", JSONObjectDecryptHelper.getInstance().getName(orderItem)));
            if (position++ != orderItems.size() - 1) {
                contents.append(",");
            }
        }
        return contents;
    }

    @Override
    public void loadOrderStatus() {
        // Observes the fetch result with the fragment itself as lifecycle owner. onOrderLoaded2
        // ignores events that were already handled.
        orderTrackingViewModel.fetchOrderInfo(orderId).observe(this, event -> onOrderLoaded2(event));
    }

    /**
     * Returns the part after the first space of phone1. For example, "+12 3456" gives "3456", a
     * value without a space is returned whole, and a null phone gives "". The store must be
     * non-null.
     */
    public final String getStoreContactNumber(Store store) {
        if (store.getPhone1() != null) {
            String[] contactNumber = store.getPhone1().split(" ");
            if (contactNumber.length > 1) {
                return contactNumber[1];
            } else {
                return store.getPhone1();
            }
        }
        return "";
    }

    /**
     * The event carries only the new status, which is written into the already-loaded order.
     * That means order must be non-null when an update arrives. Events already handled are
     * ignored.
     */
    public final void onOrderUpdated(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            // The event data is cast to OrderInfo.OrderStatus, so a status event must carry that
            // type.
            order.setStatus((OrderInfo.OrderStatus) event.getData());
            populateOrder();
            // Runs after populateOrder so the section layout and delivered text match the new
            // status.
            updateOrderStatusView();
        }
    }

    /**
     * Handles clicks on the screen's widgets.
     *
     * @param view view of the clicked widget.
     */
    @Override
    @OnClick({R.id.tv_order_detail_btn, com.pelrolia.sdk.R.id.iv_back, R.id.cl_store_address_container, R.id.tv_refresh,
            R.id.view_dropdown, R.id.cl_feedback_header_view, R.id.tv_select_reason, R.id.btn_send,
            R.id.tv_view_details, R.id.img_call})
    public void onViewClicked(View view) {
        // Ignores a null view. Each case below that reads order checks it first, except the
        // refresh and feedback paths, which need nothing more.
        if (view == null) return;
        switch (view.getId()) {
            // Dials the store number parsed by getStoreContactNumber. This handler applies only
            // until populateOrder sets callStore on the same view.
            case R.id.img_call:
                if (order != null)
                    AndroidUtils.dialNumber(getStoreContactNumber(order.getStore()), getActivity());
                break;

            case R.id.view_dropdown:
                toggleOrderStatus();
                break;
            case R.id.cl_feedback_header_view:
                toggleFeedbackView();
                break;

            // Does nothing without a loaded status. A delivered order goes to the host, and any
            // other status triggers a refetch and the divider animation.
            case R.id.tv_refresh:
                if (order != null && order.getStatus() != null) {
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        host.onOrderDelivered();
                    } else {
                        // Nothing in this class clears the flag again, so every later
                        // showOrderConfirmed call takes one of the refresh branches.
                        isRefreshRequested = true;
                        // SELF orders ask the view model for a status fetch. Orders for others
                        // refetch the whole order through loadOrderStatus.
                        if (trackOrderFor == OrderConstants$TrackOrderFor.SELF) {
                            orderTrackingViewModel.fetchOrderStatus(orderId);
                        } else {
                            loadOrderStatus();
                        }
                        animateDivider();
                    }
                }
                break;
            case R.id.btn_send:
                // Feedback is submitted only when both the reason and the description pass
                // validation.
                if (validateFeedback()) {
                    submitFeedback();
                }
                break;
            case R.id.tv_order_detail_btn:
            case R.id.tv_view_details:
                if (order != null)
                    host.onOrderDetailClicked(order);
                break;
            case R.id.cl_store_address_container:
                if (order != null && order.getOrderType() !=null) {
                    // DELIVERY orders call the store's phone1. Every other type opens the store in
                    // maps.
                    if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                        host.onPhoneCall(order.getStore().getPhone1());
                    } else {
                        openStoreInMaps();
                    }
                }
                break;
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackPressed();
                break;
            case R.id.tv_select_reason:
                // The label acts as a proxy for the hidden reason dropdown.
                dropdownReason.performClick();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a fresh view order is usually null, so this starts the fetch when an orderId was
        // passed in.
        updateOrderStatusView();
    }

    /**
     * On order fetched successfully, populate order from response and record the order track event.
     *
     * @param orderResponse - {@link Event}
     */
    public final void onOrderLoaded2(Event orderResponse) {
        if (orderResponse != null && !orderResponse.isAlreadyHandled()) {
            // Hidden for any unhandled event, even one without data, so the dialog from loadMap is
            // also dismissed when the fetch returns nothing.
            hideProgressDialog();
            if (orderResponse.peekContent() != null) {
                // Replaces the whole order and repopulates. The tracking call below runs only
                // after the views are filled.
                order = (OrderInfo) orderResponse.getData();
                populateOrder();
                EcommerceTracker.instance.trackOrderTrack(orderId, null, order);
            }
        }
    }

    /**
     * Check order and feedback validation.
     *
     * @return true -> order and desc validated.
     */
    @Override
    public boolean validateFeedback() {
        boolean isValidDropDown = true;
        // The reason fails while the label still shows the select_reason placeholder text.
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))) {
            isValidDropDown = false;
            vVpinner.setBackgroundColor(getResources().getColor(R.color.error));
        } else {
            vVpinner.setBackgroundColor(getResources().getColor(R.color.editTextBottomLine));
        }

        // A blank or whitespace-only description shows the empty error. For example, a chosen
        // reason with "  " returns false.
        if (etDescription.getText().toString().trim().length() == 0) {
            tvEmptyDes.setVisibility(View.VISIBLE);
            etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            // Detaches the inherited descriptionWatcher before adding it again, so repeated failed
            // validations keep just one copy attached.
            etDescription.removeTextChangedListener(descriptionWatcher);
            etDescription.addTextChangedListener(descriptionWatcher);
        } else {
            tvEmptyDes.setVisibility(View.GONE);
            etDescription.setBackground(ResourceCompat.getDrawable(getContext(), R.drawable.fb_desc_bg));
            // Returns true only when the description is filled and a reason was chosen. Every
            // other combination falls through to false.
            if (isValidDropDown)
                return true;
        }
        return false;
    }

    /**
     * expandItemDesc and collapseItemDesc are the click handlers that populateOrder wires up.
     * Exactly one of the two description views is visible after either runs.
     */
    public final void expandItemDesc(View view) {
        ll_des_expand.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setVisibility(View.GONE);
    }

    public final void collapseItemDesc(View view) {
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }

    public final void callStore(View view) {
        // Dials the customer-care number from preferences, not the store's own phone.
        AndroidUtils.dialNumber(SessionManager.instance.getDataManager().getPrefManager().getCustomerCare(), getActivity());
    }

    public final void updateItemList(List<JsonObject> itemList) {
        displayOrderItems(itemList);
    }

    public final void layoutDeliveryConstraints() {
        // Stacks status, items, restaurant details and feedback from top to bottom. Margins of 12
        // dp and 20 dp are converted to pixels, for example 24 and 40 at a density of 2.0.
        ConstraintSet set = new ConstraintSet();
        set.clone(clOrderStatusInfoContainer);

        int dimensionInDp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int dimensionInDp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        //set other views
        set.connect(ll_order_status.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(ll_order_status.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionInDp12);
        set.connect(ll_order_status.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dimensionInDp12);
        // The set is cumulative, so each applyTo reapplies all connections made so far. The final
        // applyTo includes every block.
        set.applyTo(clOrderStatusInfoContainer);

        set.connect(ll_order_item.getId(), ConstraintSet.TOP, ll_order_status.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.applyTo(clOrderStatusInfoContainer);

        // The restaurant-details links are not applied on their own and take effect with the
        // feedback block's applyTo below.
        set.connect(ll_rest_details.getId(), ConstraintSet.TOP, ll_order_item.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(ll_rest_details.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_rest_details.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);


        set.connect(ll_feedback_view.getId(), ConstraintSet.TOP, ll_rest_details.getId(), ConstraintSet.BOTTOM, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dimensionInDp20);
        set.applyTo(clOrderStatusInfoContainer);
        ll_future_order_status.setVisibility(View.GONE);
    }

    public final void layoutPickupConstraints() {
        // Stacks restaurant details first, then status, items and feedback, with the feedback
        // block pinned 20 dp above the bottom.
        ConstraintSet set = new ConstraintSet();
        set.clone(clOrderStatusInfoContainer);

        int dimensionInDp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int dimensionInDp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        //set other views
        set.connect(ll_rest_details.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(ll_rest_details.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_rest_details.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.applyTo(clOrderStatusInfoContainer);


        set.connect(ll_order_status.getId(), ConstraintSet.TOP, ll_rest_details.getId(), ConstraintSet.BOTTOM, dimensionInDp12);
        set.connect(ll_order_status.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionInDp12);
        set.connect(ll_order_status.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dimensionInDp12);
        set.applyTo(clOrderStatusInfoContainer);

        set.connect(ll_order_item.getId(), ConstraintSet.TOP, ll_order_status.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.applyTo(clOrderStatusInfoContainer);


        set.connect(ll_feedback_view.getId(), ConstraintSet.TOP, ll_order_item.getId(), ConstraintSet.BOTTOM, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dimensionInDp20);
        set.applyTo(clOrderStatusInfoContainer);
        ll_future_order_status.setVisibility(View.GONE);
    }

    public final void layoutAdvanceConstraints() {
        // Stacks the scheduled-order block, then restaurant details, then items pinned 20 dp above
        // the bottom.
        ConstraintSet set = new ConstraintSet();
        set.clone(clOrderStatusInfoContainer);

        int dimensionInDp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int dimensionInDp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        set.connect(ll_future_order_status.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(ll_future_order_status.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionInDp12);
        set.connect(ll_future_order_status.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dimensionInDp12);
        set.applyTo(clOrderStatusInfoContainer);

        set.connect(ll_rest_details.getId(), ConstraintSet.TOP, ll_future_order_status.getId(), ConstraintSet.BOTTOM, dimensionInDp12);
        set.connect(ll_rest_details.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_rest_details.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.applyTo(clOrderStatusInfoContainer);

        //set other views
        set.connect(ll_order_item.getId(), ConstraintSet.TOP, ll_rest_details.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dimensionInDp20);
        set.applyTo(clOrderStatusInfoContainer);
        // Feedback and the live status steps are hidden for scheduled orders, and the address
        // title is fixed to restaurant_address.
        ll_feedback_view.setVisibility(View.GONE);
        ll_order_status.setVisibility(View.GONE);
        txvAddressTitle.setText(R.string.restaurant_address);
    }

    public final void layoutServedConstraints() {
        // Same order as the delivery layout except that restaurant details come before the items.
        // Used for delivered PICKUP orders.
        ConstraintSet set = new ConstraintSet();
        set.clone(clOrderStatusInfoContainer);

        int dimensionInDp12 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        int dimensionInDp20 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        //set other views
        set.connect(ll_order_status.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0);
        set.connect(ll_order_status.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionInDp12);
        set.connect(ll_order_status.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dimensionInDp12);
        set.applyTo(clOrderStatusInfoContainer);

        set.connect(ll_rest_details.getId(), ConstraintSet.TOP, ll_order_status.getId(), ConstraintSet.BOTTOM, dimensionInDp12);
        set.connect(ll_rest_details.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_rest_details.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.applyTo(clOrderStatusInfoContainer);

        set.connect(ll_order_item.getId(), ConstraintSet.TOP, ll_rest_details.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0);
        set.connect(ll_order_item.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0);
        set.applyTo(clOrderStatusInfoContainer);


        set.connect(ll_feedback_view.getId(), ConstraintSet.TOP, ll_order_item.getId(), ConstraintSet.BOTTOM, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dimensionInDp12);
        set.connect(ll_feedback_view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, dimensionInDp20);
        set.applyTo(clOrderStatusInfoContainer);
        ll_future_order_status.setVisibility(View.GONE);
    }

    public void onOrderRated(int orderId, boolean unPauseOrderCall) {
        // Forwards the rated order id and the un-pause flag to the inherited refreshOrder.
        refreshOrder(orderId, unPauseOrderCall);
    }

    public void updateDeliveredMap() {
        // Called by showDelivered before it adds a single address or store marker.
        clearMarkers();
    }
}
