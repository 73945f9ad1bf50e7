/*
 * Connects the OrderListItemViewHolder fields to views in a row layout. The constructor looks up
 * each bound id under the given root view and assigns it to the matching field, and unbind clears
 * them all again. ButterKnife.bind, called in the holder's constructor, finds this class by the
 * holder's class name with a _ViewBinding suffix and invokes this constructor.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class OrderListItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, which marks the binding as
   * spent.
   */
  public OrderListItemViewHolder target;

  public OrderListItemViewHolder_ViewBinding(OrderListItemViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of another type, throws
    // IllegalStateException naming the field. So a layout without all fourteen views fails at bind
    // time.
    target.tvOrderListStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_order_list_status_header, "field 'tvOrderListStatusHeader'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    // The divider is typed as a plain View, so this lookup has no class check.
    target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
    target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
    target.tvFutureTime = Utils.findRequiredViewAsType(source, R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
    target.tvFutureDate = Utils.findRequiredViewAsType(source, R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
    target.ivKioskOrder = Utils.findRequiredViewAsType(source, R.id.iv_kiosk_order, "field 'ivKioskOrder'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    OrderListItemViewHolder target = this.target;
    // A second unbind call fails here, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's view references, so any holder method that reaches a
    // view after this throws NullPointerException.
    target.tvOrderListStatusHeader = null;
    target.tvOrderDate = null;
    target.tvOrderId = null;
    target.tvOrderItemCount = null;
    target.tvOrderItemDesc = null;
    target.vOrderBottomLine = null;
    target.tvOrderPrice = null;
    target.tvOrderStatus = null;
    target.clOrderContainer = null;
    target.tvReorder = null;
    target.ivOrderType = null;
    target.tvFutureTime = null;
    target.tvFutureDate = null;
    target.ivKioskOrder = null;
  }
}
