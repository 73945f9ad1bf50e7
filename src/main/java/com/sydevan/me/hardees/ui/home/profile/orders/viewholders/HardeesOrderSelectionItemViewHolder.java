/*
 * Fills one order-history row from an OrderHistoryList and reports the user's actions on it.
 * bindOrder resets the row's view state, writes the order id, date, item count, price and status,
 * and checks the radio button only for the currently selected order id. bindItems fills both the
 * hidden expand text and the ListView of item rows. Tapping the summary text and the expanded
 * block switches between the two. The radio button, details link and track link pass the order or
 * the adapter position to selectionCallback.
 */
package com.sydevan.me.hardees.ui.home.profile.orders.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.AppCommonUtils;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.order.OrderHistoryList;
import com.qtr.hardeesburger.fastfood.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.dialogs.AppResources;
import t.tc.mtm.slky.cegcp.dialogs.DateUtils2;
import t.tc.mtm.slky.cegcp.dialogs.OrderItemsAdapter;
import t.tc.mtm.slky.cegcp.dialogs.ProductTextUtils;
import t.tc.mtm.slky.cegcp.dialogs.SessionManager;

/**
 * Row view holder for one past order with a radio button for picking it. Actions go to the
 * callback kept in selectionCallback.
 */
public class HardeesOrderSelectionItemViewHolder extends OrderSelectionItemViewHolder {

    @BindView(R.id.tv_order_date)
    AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.v_order_bottom_line)
    View vOrderBottomLine;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.cl_order_container)
    ConstraintLayout clOrderContainer;
    @BindView(R.id.rb_selection)
    RadioButton rbSelection;
    @BindView(R.id.tv_view_details)
    AppCompatTextView tvViewDetails;

    /**
     * Receives the item lines as plain text in bindItems; its text colour is set to transparent
     * there, so the lines are shown through listViewItem.
     */
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.tv_track_order)
    AppCompatTextView tvTrackMyOrder;
    /**
     * Expanded item block; kept GONE while tvOrderItemDesc shows the one-line summary, and the
     * reverse.
     */
    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;
    @BindView(R.id.listViewItem)
    ListView listViewItem;
    @BindView(R.id.iv_fav_order)
    AppCompatCheckBox ivFavOrder;
    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;

    /**
     * Same listener the superclass receives; each click and selection event in this class goes
     * through it.
     */
    public OrderSelectionCallback selectionCallback;

    /**
     * ButterKnife.bind runs after super so the view fields declared here are filled through the
     * generated binding before any bindOrder call.
     */
    public HardeesOrderSelectionItemViewHolder(View itemView, OrderSelectionCallback listener) {

        super(itemView, listener);

        ButterKnife.bind(this, itemView);
        selectionCallback = listener;
    }

    @Override
    public void bindOrder(final OrderHistoryList order, String currentSelectedOdId) {
        // A null order or status returns before any view is touched, so the row keeps what it
        // showed before.
        if (order == null || order.getStatus() == null) return;

        // The listener is detached first so the setChecked call below, on a recycled row, does not
        // report a selection change for the previous order.
        rbSelection.setOnCheckedChangeListener(null);
        tvOrderId.setVisibility(View.VISIBLE);
        tvOrderNo.setVisibility(View.GONE);
        ivKioskOrder.setVisibility(View.GONE);

        // A PENDING order always shows its id; any other status hides the id when the reference is
        // empty. With country "qa" and reference "5012", the text is the order-id label followed
        // by "QA-5012".
        if (order.getStatus() == OrderHistoryList.OrderStatus.PENDING) {

            tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                    tvOrderDate.getContext().getString(R.string.s_order_id),
                    PrefManager.getInstance().getSelectedCountry().toUpperCase(),
                    order.getuOrderRef()));

        } else if (TextUtils.isEmpty(order.getuOrderRef())) {
            tvOrderId.setVisibility(View.GONE);
        } else {
            tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                    tvOrderDate.getContext().getString(R.string.s_order_id),
                    PrefManager.getInstance().getSelectedCountry().toUpperCase(),
                    order.getuOrderRef()));
        }

            tvOrderDate.setText(DateUtils2.formatTimestamp(order.getCreatedAt(), "dd MMM yyyy"));
            // Plural is chosen only for quantities above 1, so 1 gives "1" plus the item label and
            // 3 gives "3" plus the items label; 0 takes the items label.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getQuantity(), order.getQuantity() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));
            tvOrderItemDesc.setText(order.getName());
            // Fills the price template with the session country code and the price formatted by
            // formatPriceFloat.
            tvOrderPrice.setText(AppCommonUtils.formatTwoArgs(AppResources.localeResources.withContext(App.getContext()).getString(R.string.txt_product_price),
                    SessionManager.getInstance().getSession().getCountryCode(),
                    ProductTextUtils.formatPriceFloat(order.getProductPrice())));

            tvOrderStatus.setText(order.getStatus().getSt());
            // Only DELIVERED gets the delivered colour; every other status uses the primary
            // colour.
            if (order.getStatus() == OrderHistoryList.OrderStatus.DELIVERED) {
                tvOrderStatus.setTextColor(AppResources.localeResources.withContext(App.getContext()).getColor(R.color.colorDeliverStatusText));
            } else {
                tvOrderStatus.setTextColor(AppResources.localeResources.withContext(App.getContext()).getColor(R.color.colorPrimary));
            }

            rbSelection.setVisibility(View.VISIBLE);
            // Tracking is offered while the order is in any status other than DELIVERED, CANCELED
            // or CLOSED.
            if (order.getStatus() != OrderHistoryList.OrderStatus.DELIVERED && order.getStatus() != OrderHistoryList.OrderStatus.CANCELED && order.getStatus() != OrderHistoryList.OrderStatus.CLOSED)
                tvTrackOrde.setVisibility(View.VISIBLE);
            else
                tvTrackOrde.setVisibility(View.GONE);


            // A null selected id leaves every row unchecked; otherwise only the row whose id
            // equals it is checked.
            if (currentSelectedOdId != null && currentSelectedOdId.equals(order.getId()))
                rbSelection.setChecked(true);
            else rbSelection.setChecked(false);


            // The order display number wins over the kiosk number; only the kiosk case shows the
            // kiosk badge, with an Arabic image when the Arabic preference is set. If both are
            // blank, the number and badge stay hidden from the reset above.
            if (!ProductTextUtils.isBlank(order.getOrderDisplayNumber())){
                tvOrderNo.setText(ProductTextUtils.highlightRed(tvOrderNo.getContext().getString(R.string.s_order_number), order.getOrderDisplayNumber()));
                tvOrderNo.setVisibility(View.VISIBLE);
            } else if (!ProductTextUtils.isBlank(order.getKioskDisplayNumber())){
                tvOrderNo.setText(ProductTextUtils.highlightRed(tvOrderNo.getContext().getString(R.string.s_order_number),order.getKioskDisplayNumber()));
                tvOrderNo.setVisibility(View.VISIBLE);
                ivKioskOrder.setVisibility(View.VISIBLE);
                if(PrefManager.getInstance().isArabic()){
                    ivKioskOrder.setImageResource(R.drawable.kios_order_ar);
                }
                else {
                    ivKioskOrder.setImageResource(R.drawable.ic_kiosk_order);
                }
            }



            bindItems(order, order.getItems(), ll_des_expand);


            // Attached only after the checked state is set, so from here on just user taps reach
            // onSelectionChanged.
            rbSelection.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectionChanged(order, buttonView, isChecked));

            // Every bind starts the row collapsed, so a recycled row never keeps an expanded block
            // from another order.
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
            tvOrderItemDesc.setOnClickListener((view -> expandDescription(view)));
            ll_des_expand.setOnClickListener((view -> collapseDescription(view)));
            tvViewDetails.setOnClickListener(this::onDetailsClick);
            // The click captures this bind's order, so a recycled row reports the order it was
            // last bound to.
            tvTrackOrde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (order != null)
                        selectionCallback.onTrackOrder(order);
                }
            });

    }

    private void collapseDescription(View view) {
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);
    }

    public final void expandDescription(View view) {
        ll_des_expand.setVisibility(View.VISIBLE);
        tvOrderItemDesc.setVisibility(View.GONE);

    }

    /**
     * Unchecking sends a null id, so the callback can tell a cleared selection from a new one.
     */
    public final void onSelectionChanged(OrderHistoryList order, CompoundButton buttonView, boolean isChecked) {
        String selectedOrderId = isChecked ? order.getId() : null;
        selectionCallback.onOrderSelected(getAdapterPosition(), selectedOrderId);
    }

    private void onDetailsClick(View view) {
        // getAdapterPosition returns RecyclerView.NO_POSITION when the row is no longer bound to
        // an adapter item, and that value is passed on unchanged.
        selectionCallback.onItemClick(getAdapterPosition());
    }

    /**
     * Builds one row per product, or a single row from the order's own quantity and name when the
     * product list is null; with both null the ListView gets an empty adapter. The tvDescription
     * argument is not read.
     */
    private void bindItems(OrderHistoryList order, List<ProductDbDto> productList, LinearLayout tvDescription) {
        ArrayList<OrderItemsAdapter.OrderItemRow> tableRowList = new ArrayList<>();

        // Clearing first stops appended lines from piling up across rebinds of a recycled row.
        tvTvOrderItemDescExpand.setText("");
        tvTvOrderItemDescExpand.append("\n");
        if (productList != null) {

            for (ProductDbDto product : productList
            ) {
                // Each expand line is a tab, the quantity, five tabs and the name; a product with
                // qty 2 named "Fries" gives "\t2\t\t\t\t\tFries".
                tvTvOrderItemDescExpand.append("\t" + product.getQty() + "\t\t\t\t\t" + product.getName());
                tvTvOrderItemDescExpand.append("\n");

                // The list row quantity carries two trailing tabs, so qty 2 becomes "2\t\t".
                String qty = product.getQty() + "\t\t";
                String name = product.getName();
                OrderItemsAdapter.OrderItemRow row = new OrderItemsAdapter.OrderItemRow(qty, name);
                tableRowList.add(row);
            }
        } else {
            if (order != null) {
                tvTvOrderItemDescExpand.append("\t" + order.getQuantity() + "\t\t\t\t\t" + order.getName());
                tvTvOrderItemDescExpand.append("\n");

                String qty = order.getQuantity() + "\t\t";
                String name = order.getName();
                OrderItemsAdapter.OrderItemRow row = new OrderItemsAdapter.OrderItemRow(qty, name);
                tableRowList.add(row);
            }

        }

        // Only the transparent colour is changed here; the appended text stays in the view.
        tvTvOrderItemDescExpand.setTextColor(AppResources.localeResources.withContext(App.getContext()).getColor(R.color.transparent));
        // A new adapter is set on every bind, replacing the rows of any order this holder showed
        // earlier.
        OrderItemsAdapter adapter = new OrderItemsAdapter(tvTvOrderItemDescExpand.getContext(), tableRowList);
        listViewItem.setAdapter(adapter);

    }
}
