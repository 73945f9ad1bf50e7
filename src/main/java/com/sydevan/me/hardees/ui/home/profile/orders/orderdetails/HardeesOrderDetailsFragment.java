/*
 * Shows one order: it fills the item list, builds one price row per amount, writes the order id,
 * date, address or store, service-type label and status, and wires the tracking row to the host
 * activity. bindOrderData drives the flow, calling populatePriceBreakdown,
 * updateDeliveryAddressLabel and updateStatusViews in that order, and all of them read the
 * orderInfo field it shares with the parent fragment. onAttach must succeed first, because a tap
 * on the tracking row goes through trackOrderHost. The two factories put either a whole order
 * under "data" or just an id under "orderId" in the arguments bundle.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.orderdetails;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.util.AppCommonUtils;
import com.sydevan.me.util.AppConstants;
import com.torlevex.api.model.checkoutapi.Amount;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.qtr.hardeesburger.fastfood.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AddressFormatter;
import t.tc.mtm.slky.cegcp.dialogs.CartDialogs;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.DisplayFormatter;
import t.tc.mtm.slky.cegcp.dialogs.PaymentDialogs;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * @ui category Order Detail Fragment
 * @description This Fragment is using to show the detail of the selected order.
 * In this Fragment RecyclerView is using to display list of ordered products.
 */
public class HardeesOrderDetailsFragment extends OrderDetailsFragment {

    /**
     * Set in onAttach. onViewClicked returns early while it is null.
     */
    public TrackOrderFragment.TrackOrderHost trackOrderHost;
    @BindView(R.id.iv_status)

    AppCompatImageView ivStatus;
    @BindView(R.id.tv_track_order)

    AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_order_id)

    AppCompatTextView tvOrderId;
    @BindView(R.id.cl_track_container)

    ConstraintLayout clTrackContainer;
    @BindView(R.id.tv_store_number)

    AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.tv_delivery_address)

    AppCompatTextView tvDeliveryAddress;
    @BindView(R.id.tv_status_being_prepared)

    AppCompatTextView tvStatusBeingPrepared;
    @BindView(R.id.cl_delivery_instructions)

    ConstraintLayout clDeliveryInstructions;
    @BindView(R.id.tv_subtype_label)

    AppCompatTextView tvSubtypeLabel;
    @BindView(R.id.iv_subtype_image)

    AppCompatImageView ivSubtypeImage;
    @BindView(R.id.tv_delivery_instruction)

    AppCompatTextView tvDeliveryInstruction;
    @BindView(R.id.iv_arrow_right)

    AppCompatImageView ivArrowRight;
    @BindView(R.id.iv_kiosk_order)

    AppCompatImageView ivKioskOrder;
    @BindView(R.id.tv_tag_name)

    AppCompatTextView tvTagName;

    /**
     * @description to open the delivery fee break up popup
     */
    public final void onDeliveryInfoClicked(Amount amount, TextView tvDynamicDeliveryAmountInfo, View clickedView) {
        // The breakup popup needs a non-empty breakup list and a placeholder text. Otherwise it
        // falls back to the plain fee-text popup, and if neither text is set, no popup opens.
        if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0 && !ProductTextUtils.isNullOrEmpty(PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder())) {
            CartDialogs.showDpodBreakupPopup(tvDynamicDeliveryAmountInfo, PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder(), amount.getDeliveryBreakup(), PrefManager.getInstance().isArabic());
        } else if (!ProductTextUtils.isNullOrEmpty(PrefManager.getInstance().getDeliveryFeeBreakup())) {
            CartDialogs.showDpodPopup(tvDynamicDeliveryAmountInfo, PrefManager.getInstance().getDeliveryFeeBreakup());
        }
        // The click event is sent whether or not a popup was shown.
        viewModel.callDynamicDeliveryClickEvent(amount, "OrderDetail");
    }


    /**
     * In an Arabic locale the status comes back unchanged. Otherwise a status equal, ignoring
     * case, to CANCELED's code becomes "Cancelled", and any other code is title-cased as a whole,
     * so "ON_THE_WAY" becomes "On_the_way".
     */
    private String formatStatus(String status) {
        if (!AppCommonUtils.getLocale().getLanguage().equalsIgnoreCase("Ar")) {
            if (status.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
                status = "Cancelled";
            } else {
                status = status.substring(0, 1).toUpperCase() + status.substring(1).toLowerCase();
            }
        }
        return status;
    }

    /**
     * Opens the info popup anchored at the tapped icon and fills it with the amount's popup
     * detail.
     */
    public static void showAmountInfo(AppCompatImageView anchorView, Amount amount, View clickView) {
        PaymentDialogs.showInfoPopup(anchorView, amount.getAmountInfoPopUpDetail());
    }
    /**
     * Carries the whole order as a parcelable under the "data" argument key.
     */
    public static HardeesOrderDetailsFragment newInstance(OrderInfo orderInfo) {
        HardeesOrderDetailsFragment orderDetailFragment = new HardeesOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", orderInfo);
        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }

    /**
     * Carries only the order id, under the "orderId" argument key, instead of a whole order.
     */
    public static HardeesOrderDetailsFragment newInstanceByOrderId(String orderId) {
        HardeesOrderDetailsFragment orderDetailFragment = new HardeesOrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderId", orderId);
        orderDetailFragment.setArguments(bundle);
        return orderDetailFragment;
    }


    /**
     * @description This method is use to set order detail on views and also show order tracking button based on order status
     */
    @Override
    public void bindOrderData() {
        // The adapter gets the items and the price rows are rebuilt before any header text is set.
        orderDetailAdapter.submitList(orderInfo.getItems());
        populatePriceBreakdown(orderInfo.getAmount(), orderInfo.getVat());
        // The id reads "<label> <COUNTRY>-<ref>". For example, country "sa" and ref "123" give
        // "<label> SA-123". The country is upper-cased before formatting.
        if (orderInfo.getStatus() != null) {
            if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", getString(R.string.s_order_id), orderInfo.getCountry().toUpperCase(), orderInfo.getuOrderRef()));
            } else {
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", getString(R.string.s_order_id), orderInfo.getCountry().toUpperCase(), orderInfo.getuOrderRef()));
            }
        }
        // DateUtils.isToday takes epoch milliseconds. Orders created today show the placed_at
        // label with a time. Older orders show the placed_on label with a date in dd MMM yyyy
        // form.
        if (DateUtils.isToday(orderInfo.getCreatedAt())) {
            tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderDate.getContext().getString(R.string.placed_at), DisplayFormatter.formatTime(orderInfo.getCreatedAt())));
        } else {
            tvOrderDate.setText(String.format(Locale.ENGLISH, "%s %s", tvOrderDate.getContext().getString(R.string.placed_on), DateUtils2.formatTimestamp(orderInfo.getCreatedAt(), "dd MMM yyyy")));
        }
        // The count comes first, then the label: 2 or more take "items", while 1 and 0 take "item"
        // because only counts above 1 pick the plural. Locale.ENGLISH keeps %d in ASCII digits.
        tvTotalItems.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(), getString(orderInfo.getItems().size() > 1 ? R.string.items : R.string.item)));
        ivMore.setVisibility(View.GONE);
        // Delivery orders that have an address show the address tag and the formatted address.
        // Every other order shows the store name and address, but only when a store is present.
        if ("DELIVERY".equalsIgnoreCase(orderInfo.getOrderType()) &&
                orderInfo.getAddress() != null) {
            // The format appends a space and an empty string, so the tag text ends with one
            // trailing space.
            tvTagName.setText(String.format("%s %s", localizeAddressTag(orderInfo.getAddress().getTag()), ""));
            tvTagName.setPadding(4, 2, 4, 2);
            // Picks an icon per tag. A tag matching no case leaves the current image unchanged.
            switch (orderInfo.getAddress().getTag()) {
                case "HOME":
                    ivTagImage.setImageResource(R.drawable.ic_home);
                    break;
                case "OFFICE":
                    ivTagImage.setImageResource(R.drawable.ic_office);
                    break;
                case "HOTEL":
                    ivTagImage.setImageResource(R.drawable.ic_hotel);
                    break;
                case "OTHER":
                    ivTagImage.setImageResource(R.drawable.ic_location);
                    break;
                default:
                    break;


            }
            tvTagName.setBackgroundResource(R.drawable.bg_location_tag);
            tvTagName.setTextColor(getResources().getColor(R.color.white));
            ivTagImage.setVisibility(View.GONE);
            tvCompleteAddress.setPadding(0, 0, 4, 0);

            if (orderInfo.getAddress() != null && orderInfo.getAddress().getAddressLine1() != null && orderInfo.getAddress().getAddressLine1().length() > 0) {
                if (!ProductTextUtils.isNullOrEmpty(orderInfo.getAddress().getAddressLine2()) && getActivity() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatBuildingAddress(orderInfo.getAddress()));
                } else if (ProductTextUtils.isNullOrEmpty(orderInfo.getAddress().getAddressLine3()) && getActivity() != null) {
                    tvCompleteAddress.setText(AddressFormatter.formatBuildingAddress(orderInfo.getAddress()));
                } else if (orderInfo.getAddress() != null && getActivity() != null)
                    tvCompleteAddress.setText(AddressFormatter.formatShortAddress(orderInfo.getAddress()));
            } else if (orderInfo.getAddress() != null && !ProductTextUtils.isNullOrEmpty(orderInfo.getAddress().getAddressLine2()) && getActivity() != null) {
                tvCompleteAddress.setText(AddressFormatter.formatBuildingAddress(orderInfo.getAddress()));
            } else if (orderInfo.getAddress() != null && ProductTextUtils.isNullOrEmpty(orderInfo.getAddress().getAddressLine3()) && getActivity() != null) {
                tvCompleteAddress.setText(AddressFormatter.formatBuildingAddress(orderInfo.getAddress()));
            } else if (orderInfo.getAddress() != null) {
                tvCompleteAddress.setText(AddressFormatter.formatShortAddress(orderInfo.getAddress()));
            }
        } else {
            if (orderInfo.getStore() != null) {
                tvTagName.setText(orderInfo.getStore().getName());
                ivTagImage.setImageResource(R.drawable.ic_location);
                tvCompleteAddress.setText(orderInfo.getStore().getStoreAddress());
            }
        }
        // The service-type label and the status row are filled from the same orderInfo after the
        // address.
        updateDeliveryAddressLabel();
        updateStatusViews(orderInfo);
        // The number row starts hidden. A display number wins over a kiosk number, and only the
        // kiosk case shows the kiosk badge, using Arabic or English artwork by the language
        // preference.
        tvConfirmationStoreNumber.setVisibility(View.GONE);
        if (orderInfo != null && !ProductTextUtils.isNullOrEmpty(orderInfo.getOrderDisplayNumber())) {
            tvConfirmationStoreNumber.setText(ProductTextUtils.formatLabelValue(tvOrderDate.getContext().getString(R.string.s_order_number), orderInfo.getOrderDisplayNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
        } else if (orderInfo != null && !ProductTextUtils.isNullOrEmpty(orderInfo.getKioskDisplayNumber())) {
            tvConfirmationStoreNumber.setText(ProductTextUtils.formatLabelValue(tvOrderDate.getContext().getString(R.string.s_order_number), orderInfo.getKioskDisplayNumber()));
            tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
            ivKioskOrder.setVisibility(View.VISIBLE);
            if (PrefManager.getInstance().isArabic()) {
                ivKioskOrder.setImageResource(R.drawable.ic_kiosk_order_arabic);
            } else {
                ivKioskOrder.setImageResource(R.drawable.ic_kiosk_order_english);
            }
        }

    }

    @Override
    public void populatePriceBreakdown(List<Amount> amounts, Amount vat) {

        // Old rows are cleared first so a rebind does not duplicate them. If the country constants
        // or their amount-label map are missing, the container is left empty.
        llOrderPriceContainer.removeAllViews();
        if (AppCommonUtils.getCountryConstants() == null || AppCommonUtils.getCountryConstants().getCartAmountHashmap() == null)
            return;

        HashMap<String, String> listMenuTags = AppCommonUtils.getCountryConstants().getCartAmountHashmap();
        // One row per amount, in list order. TOTAL uses the total layout with a VAT note. Every
        // other type uses the billing layout with a strike-price area.
        for (Amount amount : amounts) {

            View itemView = null;
            ConstraintLayout rlStrikePrice = null;

            AppCompatTextView tvStrikePrice = null;
            if (amount.getType().equalsIgnoreCase("TOTAL")) {

                itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llOrderPriceContainer, false);
                AppCompatTextView tvVatInfo = itemView.findViewById(R.id.tv_vat_info);

                // The VAT note appears only for a VAT amount above zero. It is filled with the
                // translated VAT type, the session currency and the formatted amount.
                if (vat != null && vat.getAmount() > 0) {
                    tvVatInfo.setVisibility(View.VISIBLE);
                    tvVatInfo.setText(AppCommonUtils.formatThreeArgs(ResourceProvider.Companion.getInstance(App.getInstance()).getString(R.string.vat_format), translateOrDefault(listMenuTags, vat.getType()), SessionManager.getInstance().getSessionData().getCurrency(), ProductTextUtils.formatAmount(vat.getAmount())));


                } else {
                    tvVatInfo.setVisibility(View.GONE);
                }
            } else {
                itemView = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llOrderPriceContainer, false);
                rlStrikePrice = itemView.findViewById(R.id.rl_strike_price);
                tvStrikePrice = itemView.findViewById(R.id.tv_strike_amount);


            }

            TextView tvAmountInfo = itemView.findViewById(R.id.tv_item_info);
            TextView tvAmount = itemView.findViewById(R.id.tv_item_amount);
            // A shipping row shows the struck price, as amount then currency, only when the
            // charged amount is lower. For example, 5 charged against 10 struck shows the 10.
            // Otherwise the area is INVISIBLE, so it keeps its space in the layout.
            if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                if (rlStrikePrice != null && tvStrikePrice != null) {
                    if (amount.getAmount() < amount.getStrikeOutAmount()) {
                        rlStrikePrice.setVisibility(View.VISIBLE);
                        tvStrikePrice.setText(String.format("%s %s", ProductTextUtils.formatAmount(amount.getStrikeOutAmount()), SessionManager.getInstance().getSessionData().getCurrency()));
                    } else {
                        rlStrikePrice.setVisibility(View.INVISIBLE);
                    }
                } else if (rlStrikePrice != null) {
                    rlStrikePrice.setVisibility(View.INVISIBLE);
                }
                AppCompatImageView ivTaxInfo = itemView.findViewById(R.id.ic_tax_info);
                // Shipping rows get an info icon only while dynamic delivery text is enabled.
                // Tapping it opens the delivery-fee popup anchored on the row label, through
                // onDeliveryInfoClicked.
                if (PrefManager.getInstance().isDynamicDeliveryTextEnabled()) {
                    ivTaxInfo.setVisibility(View.VISIBLE);
                    ivTaxInfo.setOnClickListener(v -> onDeliveryInfoClicked(amount, tvAmountInfo, v));
                } else {
                    ivTaxInfo.setVisibility(View.GONE);
                }
            }
            // The label comes from the country amount-label map by amount type, through
            // translateOrDefault.
            tvAmountInfo.setText(translateOrDefault(listMenuTags, amount.getType()));


            // Price text with an empty prefix, the session currency and the raw formatted amount.
            // A "subtract" row writes the same text again and only switches to the coupon colour.
            tvAmount.setText(String.format(Locale.ENGLISH, tvAmount.getContext().getString(R.string.format_product_price), "", SessionManager.getInstance().getSessionData().getCurrency(), ProductTextUtils.formatPriceRaw(amount.getAmount())));

            if (amount.getAction().equalsIgnoreCase("subtract")) {
                tvAmount.setText(String.format(Locale.ENGLISH, tvAmount.getContext().getString(R.string.format_product_price), "", SessionManager.getInstance().getSessionData().getCurrency(), ProductTextUtils.formatPriceRaw(amount.getAmount())));
                tvAmount.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.cart_coupon_apply));
            }
            // Other rows that carry popup detail get a tooltip icon. EXCLUSIVE_TAX and SHIPPING
            // are left out, since shipping uses the delivery popup above. The icon lookup is
            // null-checked before use.
            boolean addToolTip = !amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && !amount.getType().equalsIgnoreCase("SHIPPING");
            if ((amount.getAmountInfoPopUpDetail() != null && (addToolTip))) {
                AppCompatImageView ivTaxInfo = itemView.findViewById(R.id.ic_tax_info);
                if (ivTaxInfo != null) {
                    ivTaxInfo.setVisibility(View.VISIBLE);
                    ivTaxInfo.setOnClickListener(v -> showAmountInfo(ivTaxInfo, amount, v));
                }
            }

            // Each row is inflated with attachToRoot false and added only here, after all of its
            // views are set.
            llOrderPriceContainer.addView(itemView);
        }

    }
    /**
     * @description This method is used to initialized {@link TrackOrderFragment.TrackOrderHost} and throw exception if activity not implement {@link TrackOrderFragment.TrackOrderHost}
     */
    @Override
    public void onAttach(Context context) {
        // The host must implement TrackOrderHost, or attaching throws IllegalArgumentException. So
        // any attached instance holds a host for the tracking taps.
        super.onAttach(context);
        if (!(context instanceof TrackOrderFragment.TrackOrderHost)) {
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
        }
        trackOrderHost = (TrackOrderFragment.TrackOrderHost) context;
    }

    /**
     * @description This method is used to perform clicks of ids cl_track_container, if user click cl_track_container after that this method is called and redirect to Order tracking Screen{@link TrackOrderFragment}
     */
    public void onViewClicked(View view) {
        // Only the tracking container is handled, and nothing happens until both the order and the
        // host exist.
        if (view == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_track_container:
                if (orderInfo == null || trackOrderHost == null) {
                    return;
                }
                // Delivery orders whose status is set and not in the inactive set open live
                // delivery tracking. Every other order opens the order view with both flags false.
                boolean isActiveOrder = orderInfo.getStatus() != null && !AppConstants.INACTIVE_ORDER_STATUSES.contains(orderInfo.getStatus());
                if ("DELIVERY".equalsIgnoreCase(orderInfo.getOrderType()) && isActiveOrder) {
                    trackOrderHost.openDeliveryTracking(orderInfo.getId());
                } else {
                    trackOrderHost.openOrderWithFlags(orderInfo.getId(), false, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This method is to update following fields: tvDeliveryAddress tvSubtypeLabel ivSubtypeImage tvDeliveryInstruction clDeliveryInstructions
     */
    public final void updateDeliveryAddressLabel() {
        // Does nothing without an order or an address. The checks run in order and the first match
        // wins: a STORE address type beats a DRIVETHRU order type, which beats a DELIVERY address
        // type, then DINEIN, then CARHOP. Dine-in and carhop also fill the instructions panel when
        // instructions are non-null. This method never hides that panel.
        if (orderInfo == null || orderInfo.getAddress() == null) {
            return;
        }
        if ("STORE".equals(orderInfo.getAddress().getAddressType())) {
            tvDeliveryAddress.setText(getString(R.string.pickup_address));
        } else if ("DRIVETHRU".equals(orderInfo.getOrderType())) {
            // The drive-through text comes from another module's R class, not the app's own
            // resources.
            tvDeliveryAddress.setText(com.pelrolia.sdk.R.string.drive_through);
        }else if ("DELIVERY".equals(orderInfo.getAddress().getAddressType())) {
            tvDeliveryAddress.setText(R.string.delivery_address);
        } else if ("DINEIN".equals(orderInfo.getOrderType())) {
            tvDeliveryAddress.setText(R.string.dine_in_details);
            if (orderInfo.getDeliveryInstructions() != null) {
                tvSubtypeLabel.setText(getString(R.string.serving_order_to_table));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_dinnertable);
                tvDeliveryInstruction.setText(orderInfo.getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(View.VISIBLE);
            }
        } else if ("CARHOP".equals(orderInfo.getAddress().getAddressType())) {
            tvDeliveryAddress.setText(R.string.carhop_details);
            if (orderInfo.getDeliveryInstructions() != null) {
                tvSubtypeLabel.setText(getString(R.string.serving_order_to_vehicle));
                ivSubtypeImage.setImageResource(R.drawable.ic_checkout_carhap);
                tvDeliveryInstruction.setText(orderInfo.getDeliveryInstructions());
                clDeliveryInstructions.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Only the parameter is null-checked. The body reads the orderInfo field, which is the same
     * object when bindOrderData makes the call.
     */
    public final void updateStatusViews(final OrderInfo orderInfo) {
        if (orderInfo == null) {
            return;
        }
        // Defaults are set first: the status line, a black "track order" title, the route icon,
        // and a disabled container with no listener. The branches below then adjust them.
        if (this.orderInfo.getStatus() != null && !ProductTextUtils.isNullOrEmpty(this.orderInfo.getStatus().getSt())) {
            tvStatusBeingPrepared.setText(String.format(getString(R.string.order_detail_status), formatStatus(this.orderInfo.getStatus().getSt())));
            tvTrackOrder.setText(getString(R.string.track_order));
            tvTrackOrder.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.black_normal));
            ivStatus.setImageResource(R.drawable.ic_route);
            clTrackContainer.setOnClickListener(null);
            clTrackContainer.setEnabled(false);
            // Only these active statuses enable the container and attach onViewClicked, with the
            // status text in the delivery colour.
            if (this.orderInfo.getStatus() == OrderInfo.OrderStatus.ON_THE_WAY ||
                    this.orderInfo.getStatus() == OrderInfo.OrderStatus.CONFIRMED ||
                    this.orderInfo.getStatus() == OrderInfo.OrderStatus.BEING_PREPARED ||
                    this.orderInfo.getStatus() == OrderInfo.OrderStatus.READY) {
                tvStatusBeingPrepared.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorDeliverStatusText));
                clTrackContainer.setOnClickListener(this::onViewClicked);
                clTrackContainer.setEnabled(true);
            } else if (this.orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED ||
                    this.orderInfo.getStatus() == OrderInfo.OrderStatus.CANCELED ||
                    this.orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING ||
                    this.orderInfo.getStatus() == OrderInfo.OrderStatus.FAILURE) {
                // Finished, pending or failed orders hide the status line and the arrow, and show
                // the status in the title instead. DELIVERED is green with a check icon, and the
                // rest are orange.
                tvStatusBeingPrepared.setVisibility(View.GONE);
                ivArrowRight.setVisibility(View.GONE);
                tvTrackOrder.setText(String.format(getString(R.string.order_detail_status), formatStatus(this.orderInfo.getStatus().getSt())));
                if (this.orderInfo.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                    tvTrackOrder.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorDeliverStatusText));
                    ivStatus.setImageResource(R.drawable.ic_green_checkbox);
                } else {
                    tvTrackOrder.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorOrderHistoryOrange));
                }
            } else {
                // Any other status keeps the container disabled and tints the status text orange.
                tvStatusBeingPrepared.setTextColor(ResourceProvider.Companion.getInstance(App.getInstance()).getColor(R.color.colorOrderHistoryOrange));
            }
        }
    }
}
