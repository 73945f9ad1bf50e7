/*
 * Binds a home-screen widget that shows the customer's last order, or collapses the row when the
 * widget has no order history. bind fills in the header, date, reference, item name, price and up
 * to two circular item images. It then shows either a store order number or a kiosk number, and
 * hides the one-click reorder row for kiosk orders. The order is stored in orderHistory because
 * setupImages reads that field, so bind must store it before calling setupImages. Taps on the
 * reorder row go to the listener given at construction.
 */
package com.sydevan.me.ui.home.viewholders;

import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.db.entity.home.HomeWidgets;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.BaseViewHolder;
import t.tc.mtm.slky.cegcp.dialogs.ClickListenerWrapper;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import android.graphics.drawable.Drawable;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.ResourceProvider;
import t.tc.mtm.slky.cegcp.dialogs.AndroidUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

public class ReOrderViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.iv_back_image)
    ImageView ivBackImage;
    @BindView(R.id.iv_front_image)
    ImageView ivFrontImage;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_detail)
    AppCompatTextView tvDetail;
    @BindView(R.id.tv_order_price)
    AppCompatTextView tvOrderPrice;
    @BindView(R.id.tv_one_click_des)
    AppCompatTextView tvOneCLickDes;
    @BindView(R.id.ll_one_click_reorder)
    LinearLayout llOneClickReOrder;
    @BindView(R.id.tv_store_number)
    AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.iv_kiosk_order)
    AppCompatImageView ivKioskOrder;
    @BindView(R.id.iv_fire_icon)
    AppCompatImageView ivTitleIcon;

    /**
     * Assigned only when the widget has order history, so after an empty widget is bound it still
     * holds the previously bound order.
     */
    public OrderHistoryList orderHistory;
    public HomeWidgets homeWidgets;

    /**
     * ButterKnife.bind must run before the listener is attached, because llOneClickReOrder stays
     * null until the binding fills it.
     */
    public ReOrderViewHolder(View itemView, ReOrderClickListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        llOneClickReOrder.setOnClickListener(new ClickListenerWrapper(v -> handleReOrderClick(listener, v)));
    }

    /**
     * The tapped view is ignored, and the listener is called with no arguments.
     */
    public static void handleReOrderClick(ReOrderClickListener listener, View v) {
        listener.onReOrderClick();
    }

    @Override
    public void bind(HomeWidgets widgets, List<Object> payloads) {
        homeWidgets = widgets;
        super.bind(widgets, payloads);
        // With no order history, the row shrinks to 0x0 and is hidden. Otherwise it gets full
        // width, wrapped height, 15dp left and right margins and 10dp top and bottom margins.
        if (widgets.getOrderHistory() != null) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(AndroidUtils.dpToPx(15, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()), AndroidUtils.dpToPx(15, App.getContext()), AndroidUtils.dpToPx(10, App.getContext()));
            // Layout params are replaced on every bind because the empty branch sets them to 0x0,
            // and a recycled holder would otherwise keep that size.
            itemView.setLayoutParams(params);
            // Resets visibility first, because an earlier bind may have hidden the whole item
            // (empty widget) or the reorder row (kiosk order).
            showReOrderView();
            // The timer duration is divided by 1000 to give seconds, e.g. 30000 ms prints as 30.
            // The description view itself was just hidden by showReOrderView.
            tvOneCLickDes.setText(String.format(ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.auto_confirm_txt)
                    , (PrefManager.getInstance().getReorderTimerDurationMs() / 1000)));
            orderHistory = widgets.getOrderHistory();
            // The creation time is shown as a two-digit day, an abbreviated month name and a
            // four-digit year.
            String date = DateUtils2.formatTimestamp(orderHistory.getCreatedAt(), "dd MMM yyyy");
            tvOrderDate.setText(date);
            // The order-number string is extended with a "-%s" suffix. The selected country and
            // the order reference are passed as format arguments, in that order.
            tvOrderId.setText(String.format(Locale.ENGLISH, tvOrderId.getContext().getString(R.string.order_no) + "-%s", PrefManager.getInstance().getSelectedCountry(), orderHistory.getuOrderRef()));
            setDetailText(widgets);
            setPriceText(widgets);
            setupImages(widgets);
            // Both views are hidden first so a recycled holder does not keep the number or kiosk
            // icon of a previous order. The branches below show them again when needed.
            tvConfirmationStoreNumber.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);
            // A store display number takes precedence over a kiosk number. If both are blank,
            // neither is shown.
            if (!ProductTextUtils.isBlank(orderHistory.getOrderDisplayNumber())) {
                tvConfirmationStoreNumber.setText(String.format("%s %s", tvOrderDate.getContext().getString(R.string.s_order_number), orderHistory.getOrderDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
            } else if (!ProductTextUtils.isBlank(orderHistory.getKioskDisplayNumber())) {
                tvConfirmationStoreNumber.setText(String.format("%s %s", tvOrderDate.getContext().getString(R.string.s_order_number), orderHistory.getKioskDisplayNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
                ivKioskOrder.setVisibility(View.VISIBLE);
                // Kiosk orders hide the one-click reorder row that showReOrderView made visible.
                llOneClickReOrder.setVisibility(View.GONE);
                // The Arabic setting selects its own kiosk icon variant.
                if (PrefManager.getInstance().isArabic()) {
                    ivKioskOrder.setImageResource(R.drawable.ic_kiosk_icon_ar);
                } else {
                    ivKioskOrder.setImageResource(R.drawable.ic_kiosk_icon);
                }
            }
        } else {
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);
        }
        // Runs in both branches, so the title is updated even on a collapsed row.
        bindTitle(widgets);
    }

    /**
     * Loads the asset at the given index through the application context, so the request is not
     * tied to the hosting screen's lifecycle. The same drawable is used while loading and on
     * error, and the image is cropped to a circle. The index must be within getAssets().
     */
    public final void loadAssetImage(OrderHistoryList orderHistory, ImageView ivAssetImage, int index) {
        RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(ivAssetImage.getContext().getApplicationContext()).load(orderHistory.getAssets().get(index).getSrc());
        requestBuilder.placeholder(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.ciruclar_placeholder_bg)).dontAnimate().apply(RequestOptions.circleCropTransform()).
                error(ResourceProvider.Companion.forContext(App.getContext()).getDrawable(R.drawable.ciruclar_placeholder_bg)).into(ivAssetImage);
    }

    /**
     * When the name is blank, tvDetail keeps whatever text it already had.
     */
    public final void setDetailText(HomeWidgets widgets) {
        if (widgets != null && widgets.getOrderHistory() != null && !ProductTextUtils.isBlank(widgets.getOrderHistory().getName())) {
            tvDetail.setText(widgets.getOrderHistory().getName());
        }
    }


    /**
     * Reads the orderHistory field, not the widgets argument. With one asset, the front image is
     * centred and the back image hidden. With two or more, the front image is aligned to the end
     * and the second asset goes into the back image; later assets are ignored. With none, pending
     * loads on both views are cleared so no old image remains.
     */
    public final void setupImages(HomeWidgets widgets) {
        // The cast requires the front image to sit in a FrameLayout. The params are changed in
        // place and set again at the end so the new gravity takes effect.
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();
        if (orderHistory.getAssets() != null && orderHistory.getAssets().size() > 0) {
            loadAssetImage(orderHistory, ivFrontImage, 0);
            if (orderHistory.getAssets().size() > 1) {
                param.gravity = Gravity.END;
                ivBackImage.setVisibility(View.VISIBLE);
                loadAssetImage(orderHistory, ivBackImage, 1);
            } else {
                param.gravity = Gravity.CENTER;
                ivBackImage.setVisibility(View.GONE);
            }
        } else {
            com.bumptech.glide.Glide.with(ivFrontImage.getContext().getApplicationContext()).clear(ivFrontImage);
            com.bumptech.glide.Glide.with(ivBackImage.getContext().getApplicationContext()).clear(ivBackImage);
            param.gravity = Gravity.CENTER;
            ivBackImage.setVisibility(View.GONE);
        }
        ivFrontImage.setLayoutParams(param);
    }

    /**
     * The price formatted by formatPriceFloat and the currency code from the app config fill the
     * two arguments of the price string.
     */
    public final void setPriceText(HomeWidgets widgets) {
        tvOrderPrice.setText(String.format(ResourceProvider.Companion.forContext(App.getContext()).getString(R.string.txt_product_price),
                ProductTextUtils.formatPriceFloat(widgets.getOrderHistory().getProductPrice()), SessionManager.getInstance().getAppConfig().getCurrencyCode()));
    }

    /**
     * Sets the base state for an order row: item visible, track-order label hidden, reorder row
     * shown, description hidden.
     */
    public final void showReOrderView() {
        itemView.setVisibility(View.VISIBLE);
        tvTrackOrder.setVisibility(View.GONE);
        llOneClickReOrder.setVisibility(View.VISIBLE);
        tvOneCLickDes.setVisibility(View.GONE);
    }

    /**
     * A null or empty title hides the header. When a unicode value is present, the plain title is
     * replaced by HTML made of the title followed by that hex code converted to an HTML entity.
     */
    public final void bindTitle(HomeWidgets widgets) {
        if (widgets.getJsonData().getTitle() == null || widgets.getJsonData().getTitle().isEmpty()) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(widgets.getJsonData().getTitle());
            if (!ProductTextUtils.isBlank(widgets.getJsonData().getUnicode()))
                tvTitle.setText(Html.fromHtml(widgets.getJsonData().getTitle() + ProductTextUtils.hexToHtmlEntity(widgets.getJsonData().getUnicode())));
        }
    }

    public interface ReOrderClickListener {
        void onReOrderClick();
    }
}
