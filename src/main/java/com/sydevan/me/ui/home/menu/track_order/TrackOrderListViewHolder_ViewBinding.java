/*
 * Fills TrackOrderListViewHolder's view fields from a row layout and clears them again. The
 * constructor finds each required id under source and stores it, cast to the declared class, in
 * the holder's field. unbind nulls every field and can run only once. Unlike the fragment's
 * binding it attaches no listeners, since the holder sets its own in its constructor.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qtr.hardeesburger.fastfood.R;

public class TrackOrderListViewHolder_ViewBinding implements Unbinder {
  public TrackOrderListViewHolder target;

  /**
   * This runs when the holder's constructor calls ButterKnife.bind with itself and its itemView.
   * Every field is filled before the constructor's next line, which relies on them being non-null.
   */
  public TrackOrderListViewHolder_ViewBinding(TrackOrderListViewHolder target, View source) {
    this.target = target;

    // A missing id throws IllegalStateException naming the field from the quoted description, and
    // a view of another class throws as well.
    target.tvOrderListStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_order_list_status_header, "field 'tvOrderListStatusHeader'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    // The field is typed as a plain View, so only the lookup is needed, with no cast.
    target.vOrderBottomLine = Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", TextView.class);
    target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
    target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
    target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
    target.tvFutureTime = Utils.findRequiredViewAsType(source, R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
    target.tvFutureDate = Utils.findRequiredViewAsType(source, R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    TrackOrderListViewHolder target = this.target;
    // A second call throws here, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields are cleared; the listeners set by the holder stay on the views.
    target.tvOrderListStatusHeader = null;
    target.tvOrderDate = null;
    target.tvOrderId = null;
    target.tvOrderItemCount = null;
    target.tvOrderItemDesc = null;
    target.vOrderBottomLine = null;
    target.tvOrderPrice = null;
    target.tvOrderStatus = null;
    target.tvTrackOrder = null;
    target.clOrderContainer = null;
    target.tvReorder = null;
    target.ivOrderType = null;
    target.tvFutureTime = null;
    target.tvFutureDate = null;
  }
}
