/*
 * Shows one order summary card in the home list and reports taps on it. The constructor binds the
 * views with ButterKnife and makes the whole card clickable. bind reads the payload codes and
 * decides whether to collapse the card, refresh only the order number, or run bindWidget for a
 * full rebind. bindWidget stores the widget's order in the order field. updateOrderId and the
 * click handler later read that field, so a number refresh or a tap before any full bind sees no
 * order. A widget with no order collapses the card to zero size.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;
import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils3;
import com.bumptech.glide.request.RequestOptions;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;

public class TrackOrderViewHolder extends BaseViewHolder {
    /**
     * Order last shown by bindWidget. It is null until a bind finds an order, and a later bind
     * without an order leaves the previous one in place.
     */
    public OrderHistoryList order;
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_back_image)
    ImageView ivBackImage;
    @BindView(R.id.iv_front_image)
    ImageView ivFrontImage;
    @BindView(R.id.fl_images_container)
    FrameLayout flImagesContainer;

    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_detail)
    AppCompatTextView tvDetail;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_order_price)
    AppCompatTextView tvOrderPrice;
    @BindView(R.id.tv_discount_price)
    AppCompatTextView tvDiscountPrice;
    @BindView(R.id.cl_track_order)
    ConstraintLayout clTrackOrder;
    @BindView(R.id.tv_store_number)
    AppCompatTextView tvConfirmationStoreNumber;

    @BindView(R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;

    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;

    /**
     * Taps anywhere on the item go through ClickListenerWrapper to onTrackClick. The listener gets
     * the order stored at tap time, not at construction.
     */
    public TrackOrderViewHolder(View itemView, final OnOrderClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new ClickListenerWrapper(v -> onTrackClick(listener, v)));


    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        super.bind(widgets,payloads);
        // Only the first payload entry is read, as a list of integer codes. One list can carry
        // several codes, which act in the order hide, order number, full rebind. For example, [65]
        // on a bound PENDING order only resets the pending text. A null or empty payload list
        // falls through to a full bind.
        if(payloads != null && payloads.size()>0){
            // payload codes: 55 hides the widget, 65 refreshes the order number, 2 rebinds everything
            List<Integer> listOfPayload = (List<Integer>)payloads.get(0);
            if(listOfPayload.contains(55)){
                // Zero width and height plus GONE stop the hidden card from taking space in the
                // RecyclerView. A later full bind with an order restores the MATCH_PARENT and
                // WRAP_CONTENT sizing.
                itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                itemView.setVisibility(View.GONE);
            }
            if(listOfPayload.contains(65)){
                updateOrderId();
            }
            if(listOfPayload.contains(2)) {
                bindWidget(widgets);
            }
        }else{
            bindWidget(widgets);
        }
    }

    public final void bindWidget(HomeWidgets widgets) {
        if(widgets.getOrderHistory() != null ) {
            // A recycled holder may have been collapsed earlier, so visibility and layout params
            // are set again on every bind that has an order. The margin is 10dp on each side,
            // converted to pixels.
            itemView.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            params.setMargins(AndroidUtils.dpToPx(10, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()));
            itemView.setLayoutParams(params);

            order = (OrderHistoryList) widgets.getOrderHistory();
            tvDetail.setText(order.getName());
            // The number label and the kiosk icon are both reset to GONE before the checks, so
            // values from a previously shown order do not linger.
            tvConfirmationStoreNumber.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);

            // The display number takes priority over the kiosk number. Only the kiosk branch shows
            // the touch icon, picked by the language in PrefManager. If both numbers are blank the
            // label stays hidden.
            if (!ProductTextUtils.isBlank(order.getOrderDisplayNumber())) {
                tvConfirmationStoreNumber.setText(String.format("%s %s", tvOrderDate.getContext().getString(R.string.s_order_number), order.getOrderDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
            } else if (!ProductTextUtils.isBlank(order.getKioskDisplayNumber())) {
                tvConfirmationStoreNumber.setText(String.format("%s %s", tvOrderDate.getContext().getString(R.string.s_order_number), order.getKioskDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
                ivKioskOrder.setVisibility(View.VISIBLE);

                if (PrefManager.getInstance().isArabic()) {
                    ivKioskOrder.setImageResource(R.drawable.ic_touch_ar);
                } else {
                    ivKioskOrder.setImageResource(R.drawable.ic_touch);

                }
            }

            // The price string resource works as a format that takes the formatted price followed
            // by the currency symbol from the session config.
            tvOrderPrice.setText(String.format(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.txt_product_price), ProductTextUtils.formatPriceFloat(order.getProductPrice()), SessionManager.getInstance().getConfig().getCurrencySymbol()));

            tvOrderDate.setText(DateUtils3.formatShortDate(order.getCreatedAt()));
            updateOrderId();
            // The front image's FrameLayout params are changed in place. The gravity chosen below
            // only takes effect through the setLayoutParams call after the branches.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();

            // With one asset the front image sits centred on its own. With two or more, the front
            // shifts to END and the second asset fills the back image; any later assets are not
            // shown. Both loads use a circular crop with the same placeholder and error drawable.
            if (order.getAssets() != null && order.getAssets().size() > 0) {

                Glide.with(ivFrontImage.getContext().getApplicationContext())
                        .load(order.getAssets().get(0).getSrc())
                        .placeholder(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                        .dontAnimate()
                        .apply(RequestOptions.circleCropTransform())
                        .error(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                        .into(ivFrontImage);

                if (order.getAssets().size() > 1) {
                    layoutParams.gravity = Gravity.END;
                    ivBackImage.setVisibility(View.VISIBLE);
                    Glide
                            .with(ivBackImage.getContext().getApplicationContext())
                            .load(order.getAssets().get(1).getSrc())
                            .placeholder(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                            .dontAnimate()
                            .apply(RequestOptions.circleCropTransform())

                            .error(ResourceProvider.wrapper.forContext(App.getContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                            .into(ivBackImage);
                } else {
                    layoutParams.gravity = Gravity.CENTER;
                    ivBackImage.setVisibility(View.GONE);
                }
            } else {
                // With no assets, any earlier Glide load is cleared from both views, so a recycled
                // card does not show another order's pictures.
                Glide.with(ivFrontImage.getContext().getApplicationContext()).clear(ivFrontImage);
                Glide.with(ivBackImage.getContext().getApplicationContext()).clear(ivBackImage);
                layoutParams.gravity = Gravity.CENTER;
                ivBackImage.setVisibility(View.GONE);
            }
            ivFrontImage.setLayoutParams(layoutParams);
        }else{
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);
        }
        // The title comes from the widget's JSON data whether or not an order is present. A
        // non-blank unicode value is converted to an HTML entity, appended to the title, and
        // replaces the plain text set just before.
        if(widgets.getJsonData().getTitle() != null && !widgets.getJsonData().getTitle().isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(widgets.getJsonData().getTitle());

            if (!ProductTextUtils.isBlank(widgets.getJsonData().getUnicode())) {
                tvTitle.setText(Html.fromHtml(widgets.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(widgets.getJsonData().getUnicode())));
            }
        }else{
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the stored order, which is still null if no full bind has happened yet.
     */
    public final void onTrackClick(OnOrderClickListener listener, View v) {
        listener.onOrderClick(order);
    }

    public final void updateOrderId() {
        // An order whose status is set and is not PENDING shows the order_no resource plus "-%s",
        // formatted in the English locale with the selected country and the order reference as
        // arguments. A null order, a null status or PENDING shows the pending-confirmation text
        // instead.
        if (order != null && order.getStatus() != null && (order.getStatus() == null || order.getStatus() != OrderHistoryList.OrderStatus.PENDING)) {
            tvOrderId.setText(String.format(Locale.ENGLISH, tvOrderId.getContext().getString(R.string.order_no) + "-%s", PrefManager.getInstance().getSelectedCountry(), order.getuOrderRef()));
        } else {
            tvOrderId.setText(ResourceProvider.wrapper.forContext(App.getContext()).getString(R.string.pending_confirmation));
        }
    }

    /**
     * Callback passed to the constructor that receives the tapped order.
     */
    public interface OnOrderClickListener {
        void onOrderClick(OrderHistoryList order);
    }
}
